/*
 * Shows the configured download folder as a row of breadcrumb buttons over a file list, and
 * returns the chosen path to the caller. initData puts the storage label at index 0 of mTitleList,
 * then adds each non-empty segment of the configured download path, and refreshFolderView turns
 * every entry into a button followed by a divider. assemblePath rebuilds an absolute path from the
 * root and the crumbs up to a given index. On confirm, the root prefix is stripped from mPath and
 * the remainder is returned in the "path" extra with result code 100; cancel just finishes.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.entity.FileEntity;
import dotc.mobi.swift.browser.helper.FileUtils2;
import dotc.mobi.swift.browser.jsbridge.TopbarCallback;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.manager.ThemeManager;
import dotc.mobi.swift.browser.ui.view.NavTopbar;

import java.io.File;
import java.util.ArrayList;

/**
 * 选择下载路劲页面
 */
public class DownLoadPathSelectActivity extends ThemableActivity implements View.OnClickListener {
    static String TAG = "DownLoadPathSelectActivity";
    Context mContext = null;
    String mPath = null;
    private String mRootPath = null; // 下载路劲的根目录
    private String mTargetPath = null; // 默认下载的路劲
    private NavTopbar mNavTopbar = null; // 顶部标题栏
    private LinearLayout mViewFolder = null; // 文件夹
    private ListView mLsvPath = null; // 路劲列表
    private Button mBtnCancel = null; // 取消
    private Button mBtnOk = null; // 确定
    ArrayList<FileEntity> mFileList = null; // 下载列表数据
    ArrayList<String> mTitleList = null;// 副标列表
    private DownLoadPathAdapter itemsAdapter = null;
    Resources resources = null; // 资源管理器
    /**
     * Display label for the storage root, shown as the first crumb.
     */
    private String mRoot = null;// 资源管理器内容

    private TopbarCallback mTopbarInterface = new DownLoadPathTitleListener(this);

	private ImageView imgViewBg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_path_select);
        mContext = this;
        mNavTopbar = (NavTopbar) findViewById(R.id.download_select_nt);
        mNavTopbar.setNavTopBarInterface(mTopbarInterface);
        imgViewBg = (ImageView) findViewById(R.id.imgViewBg);
        // Views must be bound first, because initData sets the adapter on mLsvPath and
        // refreshFolderView fills mViewFolder.
        initView();
        initData();
    }

    @Override
	protected void onThemeSettings() {
		super.onThemeSettings();
		ThemeManager.getInstance().applyBlurredBackground(imgViewBg);
	}
	private void initView() {
        mViewFolder = (LinearLayout) findViewById(R.id.download_select_folder_view);
        mLsvPath = (ListView) findViewById(R.id.download_select_lsv);
        mBtnCancel = (Button) findViewById(R.id.download_select_btn_cancel);
        mBtnOk = (Button) findViewById(R.id.download_select_btn_chose);
        mBtnOk.setOnClickListener(this);
        mBtnCancel.setOnClickListener(this);
    }

    private void initData() {
        resources = mContext.getResources();
        mRoot = resources.getString(R.string.sdcard);

        if (mTitleList != null) {
            mTitleList.clear();
        } else {
            mTitleList = new ArrayList<String>();
        }
        // The root label goes in before refreshPath appends the folder segments, so crumb index i
        // > 0 is path segment i.
        mTitleList.add(mRoot);
        refreshPath();
        mFileList = FileUtils2.getFileList(mContext);
        if (itemsAdapter == null) {
            itemsAdapter = new DownLoadPathAdapter(this);
        }
        mLsvPath.setAdapter(itemsAdapter);
        refreshFolderView();
    }

    private void refreshPath() {
        mRootPath = FileUtils2.getRootPath(mContext);// 获取文件夹根目录
        mTargetPath = AppManager.getInstance().getResourceLoader().getDownload();// 获取目标文件夹根目录

        // For example, root "/storage" and target "Download/files" give "/storage/Download/files"
        // when the separator is "/".
        mPath = mRootPath + File.separator + mTargetPath;

        // A leading or doubled slash produces empty pieces, which are skipped. For example,
        // "/Download/files" adds only "Download" and "files".
        String[] pathList = mTargetPath.split("/");
        if (pathList.length > 0) {
            for (String pathItem : pathList) {
                if (!pathItem.isEmpty()) {
                    mTitleList.add(pathItem);
                }
            }
        }

    }

    /**
     * 获取下载的地址
     */
    final String assemblePath(int position) {
        // Index 0 is the label, not a folder, so the loop starts at 1. With crumbs [label,
        // Download, files], position 0 gives the root alone and position 2 gives
        // root/Download/files. The position must be below mTitleList.size().
        String downPath = mRootPath;
        if (position != 0) {
            for (int i = 1; i <= position; i++) {
                downPath += File.separator + mTitleList.get(i);
            }
        }
        return downPath;
    }

    /**
     * 刷新文件夹
     */
    final void refreshFolderView() {
        // Clears the old crumbs so that repeated refreshes do not stack buttons.
        mViewFolder.removeAllViews();
        for (int i = 0; i < mTitleList.size(); i++) {
            String label = mTitleList.get(i);
            Button button = new Button(mContext);
            button.setBackgroundDrawable(null);
            button.setGravity(Gravity.CENTER);
            button.setText(label);
            button.setTextSize(13.0f);
            // The last crumb, the current folder, is coloured differently from the ones before it.
            button.setTextColor((i == mTitleList.size() - 1) ? getResources().getColor(R.color.blue_progress) : getResources().getColor(
                    R.color.new_gray));
            // Each crumb's listener receives its own index i.
            button.setOnClickListener(new PathCrumbClickListener(this, i));
            ImageView iv = new ImageView(mContext);
            iv.setImageResource(R.drawable.icon_div);
            iv.setMaxWidth(2);
            mViewFolder.addView(button);
            // Every crumb, including the last, is followed by a divider image.
            mViewFolder.addView(iv);
        }
        // itemsAdapter must already exist; initData creates it before the first call here.
        itemsAdapter.refreshList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.download_select_btn_cancel: {// 底部栏取消
            finish();
            break;
        }
        case R.id.download_select_btn_chose: {// 底部栏确定
            Intent intent = new Intent();
            // For example, "/storage/Download/files" with root "/storage" becomes
            // "Download/files", a path relative to the root.
            mPath = mPath.replace(mRootPath + File.separator, "");
            intent.putExtra("path", mPath);
            // Result code 100 carries the relative path under the key "path".
            setResult(100, intent);
            finish();
            break;
        }
        default:
            break;
        }
    }

}
