package dotc.mobi.swift.browser.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.database.CookieDatabase;
import dotc.mobi.swift.browser.manager.AppManager;

import java.io.File;
import java.util.Arrays;

/**
 * Imports bookmarks from a file: a dialog browses the storage from its root, folders first, and
 * the file picked goes to the bookmark store.
 */
public class BookmarkActivity extends ThemableActivity implements View.OnClickListener {

    File[] mFileList;
    String[] mFileNameList;
    CookieDatabase mBookmarkManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);
        mBookmarkManager = AppManager.getInstance().getBookmarkStore();
        findViewById(R.id.bookmark_close).setOnClickListener(new BookmarkCloseListener(this));
        findViewById(R.id.bookmark_import).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        loadFileList(Environment.getExternalStorageDirectory());
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(R.string.bookmark);
        builder.setItems(mFileNameList, new BookmarkFileClickListener(this, builder));
        builder.show();
    }

    /**
     * Lists path's files, folders first; an unreadable folder lists nothing.
     */
    final void loadFileList(File path) {
        File[] files = path.listFiles();
        mFileList = files == null ? new File[0] : files;
        Arrays.sort(mFileList, new FileComparator(this));
        mFileNameList = new String[mFileList.length];
        for (int i = 0; i < mFileList.length; i++) {
            mFileNameList[i] = mFileList[i].getName();
        }
    }
}
