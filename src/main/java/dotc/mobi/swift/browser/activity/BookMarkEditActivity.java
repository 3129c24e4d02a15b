/*
 * Screen for creating a folder, editing a folder or editing a bookmark, depending on the integer
 * "editFlag" extra set by start. onCreate sets the heading and adds either
 * BookMarkAddFolderFragment or BookMarkEditFragment to flContent. The save button gets the
 * bookmark from the active fragment, validates it and writes it through BookMarkDao, closing the
 * screen only when saving succeeds. Folder choices come back from BookMarkFolderSelectActivity
 * through onActivityResult and are passed to whichever fragment is active.
 */
package dotc.mobi.swift.browser.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.constant.BookMarkEventUtils;
import dotc.mobi.swift.browser.database.bookmark.BookMark;
import dotc.mobi.swift.browser.database.bookmark.BookMarkDao;
import dotc.mobi.swift.browser.manager.ThemeManager;
import dotc.mobi.swift.browser.ui.fragment.BookMarkAddFolderFragment;
import dotc.mobi.swift.browser.ui.fragment.BookMarkEditFragment;

public class BookMarkEditActivity extends ThemableActivity {

    private TextView txtViewTitle, txtViewSave;
    private ImageView imgViewBack, imgViewBg;

    private FrameLayout mFlContainer;
    private BookMarkAddFolderFragment mAddFolderFragment;

    /**
     * Request code for the folder picker; onActivityResult acts only on results that carry this
     * code.
     */
    public static int REQUEST_CODE_FOLDER = 10100;
    private BookMark bookMark;
    private BookMarkEditFragment mEditBookMarkFragment;

    /**
     * Holds the editFlag mode; it stays 0 (new folder) when the extra is absent.
     */
    private int isAddFolder = 0;

    /**
     * Launches with request code 0, so the caller receives this screen's result under that code.
     */
    public static void start(Activity activity, BookMark bookMark, int addFlag) {
        Intent intent = new Intent(activity, BookMarkEditActivity.class);
        intent.putExtra("bookmark", bookMark);
        intent.putExtra("editFlag", addFlag);
        activity.startActivityForResult(intent, 0);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark_edit);
        txtViewTitle = (TextView) findViewById(R.id.txtViewTitle);
        txtViewSave = (TextView) findViewById(R.id.txtViewSave);
        imgViewBack = (ImageView) findViewById(R.id.imgViewBack);
        imgViewBg = (ImageView) findViewById(R.id.imgViewBg);

        imgViewBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // A value other than 0, 1 or 2 leaves the heading unchanged and adds no fragment.
        isAddFolder = getIntent().getIntExtra("editFlag", 0);
        if (isAddFolder == 0) {
            txtViewTitle.setText(R.string.bookmark_new_folder);
        } else if (isAddFolder == 1) {
            txtViewTitle.setText(R.string.bookmark_edit_folder);
        } else if (isAddFolder == 2) {
            txtViewTitle.setText(R.string.bookmark_edit_bookmark);
        }

        txtViewSave.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The screen closes only when save returns true; a failed check keeps it open with
                // a toast.
                if (save())
                    finish();
            }
        });

        // editFlag: 0 = new folder, 1 = edit folder, 2 = edit bookmark
        if (isAddFolder == 0) {
            bookMark = getIntent().getParcelableExtra("bookmark");
            // The flag passed to newInstance is true for a new folder and false when editing an
            // existing one.
            mAddFolderFragment = BookMarkAddFolderFragment.newInstance(true, bookMark);
            getSupportFragmentManager().beginTransaction().add(R.id.flContent, mAddFolderFragment).commit();
        } else if (isAddFolder == 1) {
            bookMark = getIntent().getParcelableExtra("bookmark");
            mAddFolderFragment = BookMarkAddFolderFragment.newInstance(false, bookMark);
            getSupportFragmentManager().beginTransaction().add(R.id.flContent, mAddFolderFragment).commit();
        } else if (isAddFolder == 2) {
            bookMark = getIntent().getParcelableExtra("bookmark");
            mEditBookMarkFragment = BookMarkEditFragment.newInstance(bookMark);
            getSupportFragmentManager().beginTransaction().add(R.id.flContent, mEditBookMarkFragment).commit();
        }

    }

    /**
     * Every entry must have a title, and only non-folders must also have a URL. Mode 0 inserts a
     * new record and logs the folder-added event. Modes 1 and 2 update the existing record. Mode 2
     * also logs a title-edit event when the fragment reports a change, and always logs the
     * edit-success event.
     */
    public boolean save() {
        // This local variable hides the field of the same name, so the field is not touched while
        // saving.
        BookMark bookMark = null;
        if (isAddFolder == 0 || isAddFolder == 1) {
            bookMark = mAddFolderFragment.getBookMark();
        } else {
            bookMark = mEditBookMarkFragment.saveBookMark();
        }
        if (TextUtils.isEmpty(bookMark.getTitle())) {
            showMessage("Title is Empty!");
            return false;
        }
        if (!bookMark.isFolder()) {
            if (TextUtils.isEmpty(bookMark.getUrl())) {
                showMessage("URL is Empty!");
                return false;
            }
        }
        BookMarkDao dao = BookMarkDao.getInstance(this);
        if (isAddFolder == 0) {
            dao.save(bookMark);
            BookMarkEventUtils.addBookMarkFolderSuccessEvent();
        } else {
            dao.update(bookMark);
            if (isAddFolder == 1) {
            } else if (isAddFolder == 2) {
                if (mEditBookMarkFragment != null && mEditBookMarkFragment.isModified()) {
                    BookMarkEventUtils.editBookMarkTitleEvent();
                }
                BookMarkEventUtils.editBookMarkSuccessEvent();
            }
        }
        return true;

    }

    public void showMessage(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Acts only on RESULT_OK from the folder picker. The returned "bookmark" extra is the chosen
     * folder, which goes to the folder fragment in modes 0 and 1 and to the edit fragment in any
     * other mode.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_FOLDER) {
                BookMark mBookMark = data.getParcelableExtra("bookmark");
                if (isAddFolder == 0 || isAddFolder == 1) {
                    mAddFolderFragment.setBookMark(mBookMark);
                } else {
                    mEditBookMarkFragment.setTargetBookMark(mBookMark);
                }
            }
        }
    }

    /**
     * The current folder id is passed along so the picker can mark it as selected.
     */
    public void startActivityForFolderSelect(int selectId) {
        BookMarkFolderSelectActivity.startForResult(this, REQUEST_CODE_FOLDER, selectId);
    }

    @Override
    protected void onThemeSettings() {
        super.onThemeSettings();
        ThemeManager.getInstance().applyBlurredBackground(imgViewBg);
    }
}
