/*
 * Lists the contents of one bookmark folder in a drag-sortable list, with an edit mode that shows
 * a bottom bar for selection. openFolder records the folder, publishes it in the static
 * currentBookMark, and calls reloadData, which runs BookMarkLoadTask on a new thread.
 * updateAdapter rebuilds the list adapter from bookMarks, keeping the previous selection and edit
 * mode. Clicks, drags, drops and checks are handled by small listener classes that each receive
 * this fragment.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobeta.android.dslv.DragSortListView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.BookMarkEditActivity;
import dotc.mobi.swift.browser.activity.BookMarkHistoryActivity;
import dotc.mobi.swift.browser.activity.SearchPageActivity;
import dotc.mobi.swift.browser.adapter.BookMarkListAdapter;
import dotc.mobi.swift.browser.constant.BookMarkEventUtils;
import dotc.mobi.swift.browser.database.bookmark.BookMark;
import dotc.mobi.swift.browser.database.bookmark.BookMarkDao;

import java.util.List;

import org.obroto.alog.ALog;

public class BookMarkFolderContentFragment extends BasePagerFragment {

    /**
     * Null until openFolder first runs. While it is null, reloadData does nothing, so refresh()
     * before onViewCreated loads nothing.
     */
    BookMarkDao bookMarkDao;

    /**
     * Replaced on every updateAdapter call and null before the first one. setEditMode, selectAll,
     * unselectAll and getCheckedCount all dereference it.
     */
    BookMarkListAdapter adapter;

    /**
     * Bound to the Looper of the thread that constructs the fragment.
     */
    Handler handler = new Handler();

    private RelativeLayout topLayout;

    private TextView titleView;
    private Button previousButton;
    private DragSortListView listView;

    ImageView trashView;

    private RelativeLayout bottomLayout;


    private ImageView normalModeIcon;
    private ImageView checkAllView;
    TextView selectCountView;

    /**
     * Survives adapter rebuilds, because updateAdapter passes it back into setEditMode.
     */
    boolean editMode = false;
    private boolean pendingReload = false;

    private boolean allChecked = false;
    /**
     * Null while no folder argument was given; updateAdapter then hides the title bar.
     */
    BookMark folder;
    private BrowserCallback callback = null;
    /**
     * Static, so one value is shared by every instance: the folder most recently passed to
     * openFolder by any of them.
     */
    public static BookMark currentBookMark;

    /**
     * Read from the arguments written by newInstance. Decides whether this fragment's list gets a
     * long-click listener.
     */
    private boolean longClickEnabled = false;

    /**
     * A null initFolder leaves the bookmark argument unset. folder then stays null and the title
     * bar stays hidden.
     */
    public static BookMarkFolderContentFragment newInstance(BookMark initFolder, boolean enableLongClick) {
        BookMarkFolderContentFragment fragment = new BookMarkFolderContentFragment();
        Bundle arg = new Bundle();
        arg.putBoolean("longClickEnabled", enableLongClick);
        if (initFolder != null) {
            arg.putParcelable("bookmark", initFolder);
        }
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * Arguments can be absent if the fragment was not built by newInstance; folder then stays null
     * and long-click stays off.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();

        if (null != bundle) {
            folder = bundle.getParcelable("bookmark");
            longClickEnabled = bundle.getBoolean("longClickEnabled", false);
        }
    }

    /**
     * Each show reloads the list; before the view exists, bookMarkDao is still null and nothing is
     * loaded.
     */
    @Override
    public void showFragment() {
        super.showFragment();
        this.refresh();
    }

    /**
     * The callback is set only for a SearchPageActivity host, and that host must implement
     * BrowserCallback. openBookMark uses it for URL items whenever the host is not a
     * BookMarkHistoryActivity.
     */
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof SearchPageActivity) {
            this.callback = (BrowserCallback) activity;
        }
    }

    public String getPageName() {
        return "BookMark";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bookmark_foldercontent, null);
        return view;
    }

    /**
     * Only the flag and the icon change here; the adapter's own selection is untouched.
     */
    void setAllChecked(boolean checked) {
        allChecked = checked;
        if (allChecked) {
            checkAllView.setImageResource(R.drawable.file_all_check);
        } else {
            checkAllView.setImageResource(R.drawable.file_all);
        }
    }

    final boolean isAllChecked() {
        return allChecked;
    }

    public void onViewCreated(View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        topLayout = (RelativeLayout) root.findViewById(R.id.rlTop);
        trashView = (ImageView) root.findViewById(R.id.imgViewTrash);
        bottomLayout = (RelativeLayout) root.findViewById(R.id.rlBottom);
        normalModeIcon = (ImageView) root.findViewById(R.id.imgViewNoneEditMode);
        selectCountView = (TextView) root.findViewById(R.id.txtViewSelectCount);
        checkAllView = (ImageView) root.findViewById(R.id.chbAll);


        // Every listener holds this fragment, so it acts on the current adapter and list rather
        // than on copies.
        trashView.setOnClickListener(new BookMarkFolderHolder(this));
        checkAllView.setOnClickListener(new BookMarkEditListener(this));

        titleView = (TextView) root.findViewById(R.id.txtViewTitle);
        previousButton = (Button) root.findViewById(R.id.btnPrevious);

        normalModeIcon.setOnClickListener(new BookMarkCancelListener(this));
        previousButton.setOnClickListener(new BookMarkAddListener(this));
        listView = (DragSortListView) root.findViewById(R.id.listViewFolderContent);


        listView.setOnItemClickListener(new FolderContentItemClickListener(this));


        // The flag comes from onCreate, so it must be read here, after the arguments are loaded.
        if (longClickEnabled)
            listView.setOnItemLongClickListener(new BookMarkItemLongClickListener(this));

        // Starts the first load for the argument folder. Loading runs on another thread, so the
        // list is not filled when this returns.
        openFolder(folder);

        initDragSort();
    }


    /**
     * Dragging starts from the layoutDragContainer handle, with sorting on and swipe removal off.
     * Drag is enabled here until setEditMode runs in updateAdapter, which turns it off outside
     * edit mode.
     */
    private void initDragSort() {
        BookMarkDragAdapter adapter = new BookMarkDragAdapter(this, listView);
        adapter.setDragHandleId(R.id.layoutDragContainer);
        adapter.setRemoveEnabled(false);
        adapter.setSortEnabled(true);
        adapter.setDragInitMode(0);


        listView.setDragEnabled(true);
        listView.setFloatViewManager(adapter);
        listView.setOnTouchListener(adapter);
        listView.setDragListener(new BookMarkDragListener(this));
        listView.setDropListener(new BookMarkDropListener(this));
    }

    /**
     * Requires adapter to be non-null, so it is only safe after the first updateAdapter call.
     */
    final void setEditMode(boolean enable) {
        editMode = enable;
        adapter.setEditMode(enable);
        if (editMode) {
            bottomLayout.setVisibility(View.VISIBLE);
            listView.setDragEnabled(true);
        } else {
            listView.setDragEnabled(false);
            bottomLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Items whose isFolder() is true open as folders. The others open their URL, or start the
     * editor in mode 2 instead of 1.
     */
    final void openBookMark(BookMark bookMark, boolean edit) {
        if (edit) {
            if (!bookMark.isFolder()) {
                BookMarkEditActivity.start(getActivity(), bookMark, 2);
                BookMarkEventUtils.editSingleBookMarkClickEvent();
            } else {
                BookMarkEditActivity.start(getActivity(), bookMark, 1);
            }
        } else {
            if (!bookMark.isFolder()) {
                FragmentActivity activity = getActivity();
                if (activity instanceof BookMarkHistoryActivity) {
                    ((BookMarkHistoryActivity) activity).openUrl(bookMark.getUrl());
                    BookMarkEventUtils.clickBookMarkOpenUrlEvent();
                } else {
                    // Hosts other than BookMarkHistoryActivity get the URL through the callback
                    // stored in onAttach.
                    this.callback.goToSearch(0x001, bookMark.getUrl());
                }
            } else {
                // A folder opens in place, replacing the current listing and currentBookMark.
                openFolder(bookMark);
            }
        }

    }

    /**
     * Every call starts its own thread, so several reloads can be in flight at once.
     */
    final void reloadData() {
        if (bookMarkDao != null)
            new Thread(new BookMarkLoadTask(this)).start();

    }


    static void printBookMarks(List<BookMark> marks) {
        for (int i = 0; i < marks.size(); i++) {
            ALog.d("printBookMark", Log.VERBOSE, "" + marks.get(i).toString());
        }
    }

    /**
     * The list updateAdapter builds the adapter from. This class never assigns it, so it holds
     * whatever package code last stored.
     */
    List<BookMark> bookMarks;

    /**
     * Calls getActivity, so the fragment must be attached when this runs.
     */
    void openFolder(BookMark bookMark2) {
        bookMarkDao = BookMarkDao.getInstance(getActivity());
        folder = bookMark2;
        currentBookMark = bookMark2;
        reloadData();
    }

    public void refresh() {
        this.reloadData();
    }

    /**
     * The selection is carried over from the old adapter to the new one. After that, the
     * all-checked icon is on when the counts match: 3 of 3 selected turns it on, and an empty
     * folder gives 0 == 0, which also turns it on.
     */
    final void updateAdapter() {
        if (folder == null || folder.isNew()) {
            topLayout.setVisibility(View.GONE);
        } else {
            topLayout.setVisibility(View.VISIBLE);
            titleView.setText(folder.getTitle());
        }
        List<BookMark> checkedMarks = null;
        if (adapter != null)
            checkedMarks = adapter.getSelectedMarks();
        adapter = new BookMarkListAdapter(getActivity(), bookMarks);
        adapter.selectMarks(checkedMarks);
        adapter.setCheckListener(new BookMarkCheckListener(this));
        listView.setAdapter(adapter);
        setEditMode(editMode);
        setAllChecked(getCheckedCount() == adapter.getCount());
    }

    public void selectAll() {
        adapter.selectAll();
    }

    public void unselectAll() {
        adapter.deselectAll();
    }

    /**
     * Counts the adapter's current selection, which updateAdapter carries over between rebuilds.
     */
    public int getCheckedCount() {

        return adapter.getSelectedMarks().size();
    }
}
