/*
 * Shows every folder in a list so the user can pick one and returns the choice to the caller.
 * onCreate loads the entries from BookMarkUtils, puts a root entry first and shows them through
 * FolderAdapter, giving the adapter the incoming selectId. A tap stores the tapped entry and posts
 * onSelected, which returns that entry with RESULT_OK and closes the screen.
 */
package dotc.mobi.swift.browser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.adapter.FolderAdapter;
import dotc.mobi.swift.browser.database.bookmark.BookMark;
import dotc.mobi.swift.browser.database.bookmark.BookMarkDao;
import dotc.mobi.swift.browser.database.bookmark.BookMarkStore;
import dotc.mobi.swift.browser.database.bookmark.BookMarkUtils;
import dotc.mobi.swift.browser.manager.ThemeManager;

import java.util.List;

public class BookMarkFolderSelectActivity extends ThemableActivity {

    private TextView txtViewTitle;
    private ImageView imgViewBack, imgViewBg;

    Handler mHandler = new Handler();
    ListView lstView;

    /**
     * Stays -1 when the caller passes no selectId.
     */
    int selectedId = -1;

    BookMarkStore mBookMarkDao;
    List<BookMark> folders;
    FolderAdapter mAdapter;

    BookMark bookMark = null;

    public static void startForResult(Activity activity, int requestCode, int selectId) {
        Intent intent = new Intent(activity, BookMarkFolderSelectActivity.class);
        intent.putExtra("selectId", selectId);
        activity.startActivityForResult(intent, requestCode);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark_folder_selet);

        imgViewBg = (ImageView) findViewById(R.id.imgViewBg);
        txtViewTitle = (TextView) findViewById(R.id.txtViewTitle);

        imgViewBack = (ImageView) findViewById(R.id.imgViewBack);

        txtViewTitle.setText(R.string.bookmark_selct_new_folder);
        imgViewBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        selectedId = getIntent().getIntExtra("selectId", -1);

        mBookMarkDao = BookMarkDao.getInstance(this);
        lstView = (ListView) findViewById(R.id.lstView);

        folders = BookMarkUtils.loadAllBookMarks();
        // The root is inserted at index 0, so it is listed first and a click position still
        // indexes folders directly.
        folders.add(0, BookMark.createRoot());

        mAdapter = new FolderAdapter(BookMarkFolderSelectActivity.this, folders);
        mAdapter.setSelectedId(selectedId);
        lstView.setAdapter(mAdapter);

        lstView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position can be used as an index into folders because the adapter was built
                // on this same list.
                bookMark = folders.get(position);
                // Posting the runnable defers setting the result and finishing until after the
                // click callback has returned.
                mHandler.post(onSelected);
            }
        });
    }

    /**
     * Does nothing when no entry is stored; otherwise it hands the entry back and closes the
     * picker.
     */
    Runnable onSelected = new Runnable() {
        @Override
        public void run() {
            if (bookMark != null) {
                Intent intent = new Intent();
                // The "bookmark" key matches the extra that BookMarkEditActivity.onActivityResult
                // reads.
                intent.putExtra("bookmark", bookMark);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    };

    @Override
    protected void onThemeSettings() {
        super.onThemeSettings();
        ThemeManager.getInstance().applyBlurredBackground(imgViewBg);
    }
}
