/*
 * Form for editing one bookmark's URL, title and parent folder. The bookmark arrives through
 * newInstance, and its fields are copied into the edit boxes when the view is created.
 * saveBookMark copies the boxes back onto the same object. A folder picked through
 * setTargetBookMark takes effect only when saveBookMark runs.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.database.bookmark.BookMark;

public class BookMarkEditFragment extends BaseFragment {


    /**
     * The instance being edited; saveBookMark changes it and returns this same object.
     */
    BookMark bookMark;
    /**
     * The destination folder; while it is null, saving leaves the bookmark's parent untouched.
     */
    BookMark targetBookMark;
    protected EditText urlEdit;
    protected EditText titleEdit;
    protected TextView folderView;
    protected ViewGroup locationLayout;
    /**
     * Returned by isModified(); this class never assigns it, so it stays false unless package code
     * sets it.
     */
    boolean isModified;

    /**
     * bookMark is not null-checked. onViewCreated reads the title and URL lengths, so the bookmark
     * and both fields must be non-null.
     */
    public static BookMarkEditFragment newInstance(BookMark bookMark) {

        BookMarkEditFragment fragment = new BookMarkEditFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("bookmark", bookMark);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        bookMark = (BookMark) bundle.getParcelable("bookmark");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainView = inflater.inflate(R.layout.fragment_bookmark_edibookmark, null);
        return mainView;
    }

    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        titleEdit = (EditText) root.findViewById(R.id.edtTitle);
        urlEdit = (EditText) root.findViewById(R.id.edtUrl);
        locationLayout = (ViewGroup) root.findViewById(R.id.rlLocation);
        folderView = (TextView) root.findViewById(R.id.txtViewFolder);
        titleEdit.setHint(R.string.bookmark_title_hint);
        urlEdit.setHint(R.string.bookmark_url_hint);

        urlEdit.setText(bookMark.getUrl());
        titleEdit.setText(bookMark.getTitle());

        // Placing the cursor at the end of each field means typing appends to the current text.
        titleEdit.setSelection(bookMark.getTitle().length());
        urlEdit.setSelection(bookMark.getUrl().length());

        // Shows the current parent until setTargetBookMark replaces the label.
        folderView.setText(bookMark.getParentTitle());

        titleEdit.addTextChangedListener(new EditTextWatcher(this));
        locationLayout.setOnClickListener(new FolderSelectClickListener(this));

    }

    /**
     * Needs the view to exist, because it writes folderView; a later call overrides an earlier
     * choice.
     */
    public void setTargetBookMark(BookMark bookMark) {
        targetBookMark = bookMark;
        folderView.setText(targetBookMark.getTitle());
    }


    /**
     * URL and title are taken straight from the boxes, empty text included. relinkToParent runs
     * only when a target was picked.
     */
    public BookMark saveBookMark() {
        bookMark.setUrl(urlEdit.getText().toString());
        bookMark.setTitle(titleEdit.getText().toString());
        if (targetBookMark != null) {
            BookMark.relinkToParent(bookMark, targetBookMark);
        }
        return bookMark;
    }

    public boolean isModified() {
        return isModified;
    }
}
