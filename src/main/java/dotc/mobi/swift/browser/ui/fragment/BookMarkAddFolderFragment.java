/*
 * Form for either creating a bookmark folder or renaming one, chosen by the isNew argument. In
 * create mode, the held bookMark is the parent the new folder goes into, and its title fills the
 * location row. In rename mode, bookMark is the folder itself, and its title fills the edit box.
 * setBookMark swaps the held bookmark once the view exists, and getBookMark turns the typed title
 * into the result.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.database.bookmark.BookMark;

public class BookMarkAddFolderFragment extends BaseFragment {

    private boolean isNew;
    /**
     * Never null after onCreate, because a missing argument falls back to BookMark.createRoot().
     */
    BookMark bookMark;

    private EditText titleEdit;
    private TextView folderView;
    private ViewGroup locationLayout;
    private View gapView;


    /**
     * A null bookMark is simply left out of the arguments, and onCreate then substitutes the root.
     */
    public static BookMarkAddFolderFragment newInstance(boolean isNew, BookMark bookMark) {
        BookMarkAddFolderFragment fragment = new BookMarkAddFolderFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isNew", isNew);
        if (bookMark != null) {
            bundle.putParcelable("bookmark", bookMark);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments is read without a null check, so the fragment must be created through
        // newInstance.
        isNew = bundle.getBoolean("isNew");
        bookMark = bundle.getParcelable("bookmark");
        if (null == bookMark) {
            bookMark = BookMark.createRoot();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookmark_edifolder, null);
        return view;
    }

    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        locationLayout = (ViewGroup) root.findViewById(R.id.rlLocation);
        titleEdit = (EditText) root.findViewById(R.id.edtTitle);
        folderView = (TextView) root.findViewById(R.id.txtViewFolder);
        gapView = root.findViewById(R.id.viewGap);
        titleEdit.setHint(R.string.bookmark_enter_folder_name);
        locationLayout.setOnClickListener(new BookMarkFolderClickListener(this));

        if (isNew) {

            // An untitled parent, such as a fresh root, gets the default bookmark string as its
            // title, and the new folder is later created under that same object.
            if (TextUtils.isEmpty(bookMark.getTitle())) {
                bookMark.setTitle(getResources().getString(R.string.bookmark));
            }

            folderView.setText(bookMark.getTitle());
            locationLayout.setVisibility(View.VISIBLE);
        } else {
            titleEdit.setText(bookMark.getTitle());
            // Puts the cursor after the existing name; this requires the title to be non-null.
            titleEdit.setSelection(bookMark.getTitle().length());
            locationLayout.setVisibility(View.GONE);
            gapView.setVisibility(View.GONE);
        }


    }

    /**
     * Needs the view to exist, because it writes folderView. The new object replaces the one
     * getBookMark later uses as parent or renames.
     */
    public void setBookMark(BookMark bookMark) {
        this.bookMark = bookMark;
        folderView.setText(bookMark.getTitle());
    }

    /**
     * Create mode returns a new folder object under bookMark; rename mode sets the title on
     * bookMark and returns that same instance. An empty title passes through unchanged.
     */
    public BookMark getBookMark() {
        String title = titleEdit.getText().toString();
        BookMark mark = null;
        if (isNew) {
            mark = BookMark.createFolder(title, bookMark);
        } else {
            bookMark.setTitle(title);
            mark = bookMark;
        }

        return mark;
    }

}
