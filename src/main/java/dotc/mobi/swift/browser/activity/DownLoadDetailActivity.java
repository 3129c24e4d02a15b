/*
 * Lists the downloaded files of one type, received as a serialized FileEntity list under the
 * "files" extra. Selection lives in mCheckMap with one Boolean per file, while the static flags
 * isShowCheck and isAllCheck hold edit mode and select-all state. onClick routes the select-all,
 * trash and cancel buttons to checkAll, deleteItems and showOperate. initView must run before
 * initData, because initData sets the adapter on the list view found there.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.download.DownloadInfo;
import com.lidroid.xutils.download.DownloadManager;

import com.wellenix.events.Analytics;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.entity.FileEntity;
import dotc.mobi.swift.browser.helper.FileUtils2;
import dotc.mobi.swift.browser.helper.NumberFormatUtils;
import dotc.mobi.swift.browser.jsbridge.TopbarCallback;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.manager.ThemeManager;
import dotc.mobi.swift.browser.ui.view.NavTopbar;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 下载文件类型进入的列表界面
 */
public class DownLoadDetailActivity extends ThemableActivity implements OnClickListener {

    private ImageView imgViewBg;
    private NavTopbar mNavTopbar;
    Context mContext = null;
    private ListView mDetailLsv = null;
    private ImageButton mImbSelect = null;
    private ImageButton mImbClose = null;
    private TextView mTvDeleteNum = null;
    ArrayList<FileEntity> mFileList = null;//item数据
    /**
     * Keyed by the entries of mFileList and rebuilt by initCheckMap whenever that list changes, so
     * every remaining file starts unselected.
     */
    Map<FileEntity, Boolean> mCheckMap = new HashMap<>();
    /**
     * Static, so the value outlives this activity. initView resets it for each new screen.
     */
    static boolean isShowCheck = false;//是否处于编辑状态
    private static boolean isAllCheck = false;//全选KEY
    View mViewOperate = null;
    private View mImbTrash = null;
    private Intent intent = null;
    private DownLoadDetailAdapter itemsAdapter = null;
    /**
     * Copied once in initData, so downloads added later are not seen by deleteItems.
     */
    List<DownloadInfo> allDownloadedInfos = null;//下载库中的所有下载项
    private DownloadManager downloadManager = null;
    String mTypeName = null;//类型名称

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        intent = getIntent();
        mContext = DownLoadDetailActivity.this;

        setContentView(R.layout.activity_download_detail);
        initView();
        initData();
    }

    @Override
    protected void onThemeSettings() {
        super.onThemeSettings();
        ThemeManager.getInstance().applyBlurredBackground(imgViewBg);
    }

    private void initView() {
        if (intent != null) {
            mTypeName = intent.getStringExtra("type");
        }
        imgViewBg = (ImageView) findViewById(R.id.imgViewBg);
        mNavTopbar = (NavTopbar) findViewById(R.id.detail_info_nt);
        mNavTopbar.setNavTopBarInterface(mTopbarInterface);

        mDetailLsv = (ListView) findViewById(R.id.detail_lsv);
        mImbSelect = (ImageButton) findViewById(R.id.detail_sure);
        mImbTrash = findViewById(R.id.detail_trash);
        mImbClose = (ImageButton) findViewById(R.id.detail_cancel);
        mTvDeleteNum = (TextView) findViewById(R.id.detail_delete_num);

        mViewOperate = findViewById(R.id.detail_operate);
        mViewOperate.setVisibility(View.GONE);
        // Reset because the static flag may still be true from an earlier instance of this screen.
        isShowCheck = false;

        mImbSelect.setOnClickListener(this);
        mImbTrash.setOnClickListener(this);
        mImbClose.setOnClickListener(this);
        mTvDeleteNum.setText("(0)");
    }

    private void initData() {
        downloadManager = AppManager.getInstance().getDownloadManager();
        //当前类型文件数据
        if (intent.getSerializableExtra("files") != null) {
            mFileList = (ArrayList<FileEntity>) intent.getSerializableExtra("files");
        } else {
            mFileList = new ArrayList<>();
        }
        //适配器
        if (itemsAdapter == null) {
            itemsAdapter = new DownLoadDetailAdapter(DownLoadDetailActivity.this);
        }
        allDownloadedInfos = new ArrayList<DownloadInfo>(downloadManager.getDownloadInfoList());
        mDetailLsv.setAdapter(itemsAdapter);
        // Runs after mFileList is set, so every file gets an entry with false.
        initCheckMap();
    }

    private TopbarCallback mTopbarInterface = new DownloadDetailTopbar(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.detail_sure://全选
                // Flipped first because checkAll writes the new value to every entry.
                isAllCheck = !isAllCheck;
                checkAll();
                itemsAdapter.updateOperateVisibility();//刷新显示
                break;
            case R.id.detail_trash://删除
                deleteItems();
                break;
            case R.id.detail_cancel://编辑状态取消编辑
                showOperate();
                break;
        }
    }

    private void initCheckMap() {
        if (mCheckMap.size() > 0) {
            mCheckMap.clear();
        }
        for (FileEntity key : mFileList) {
            mCheckMap.put(key, false);
        }
    }

    /**
     * With 5 files and 3 selected, 3 != 5, so isAllCheck becomes false, the plain icon shows and
     * the counter reads (3). An empty map gives 0 == 0 and counts as all selected.
     */
    final void refreshCheckInfo() {
        int selectedItemSize = 0;
        for (Boolean selected : mCheckMap.values()) {
            if (selected) {
                selectedItemSize++;
            }
        }
        if (selectedItemSize == mCheckMap.size()) {
            isAllCheck = true;
            mImbSelect.setImageResource(R.drawable.file_all_check);
        } else {
            isAllCheck = false;
            mImbSelect.setImageResource(R.drawable.file_all);
        }
        mTvDeleteNum.setText("(" + NumberFormatUtils.format(selectedItemSize) + ")");
    }

    /**
     * 全选、取消全选
     */
    private void checkAll() {
        // With 4 files and isAllCheck true, every entry becomes true and the counter reads (4).
        // With false it reads (0).
        for (FileEntity key : mFileList) {
            mCheckMap.put(key, isAllCheck);
        }
        mImbSelect.setImageResource(isAllCheck == true ? R.drawable.file_all_check : R.drawable.file_all);
        mTvDeleteNum.setText("(" + NumberFormatUtils.format(isAllCheck == true ? mCheckMap.size() : 0) + ")");
    }

    /**
     * 编辑状态取消编辑
     */
    final void showOperate() {
        Analytics.trackValueEvent("browser_download",
                "download_file_detail_set", 1L);
        // Clearing isAllCheck before checkAll unselects every file, so entering or leaving edit
        // mode never keeps a selection.
        isShowCheck = !isShowCheck;
        isAllCheck = false;
        itemsAdapter.updateOperateVisibility();
        checkAll();
    }

    /**
     * 删除选中项
     */
    private void deleteItems() {
        Analytics.trackValueEvent("browser_download",
                "download_file_detail_delete", 1L);
        // Only selected entries whose file still exists are removed. A selected entry with no file
        // on disk stays in the list and is unselected by initCheckMap below.
        for (Map.Entry<FileEntity, Boolean> entry : mCheckMap.entrySet()) {
            if (entry.getValue()) {
                try {
                    File delFile = new File(entry.getKey().getFilePath());
                    if (delFile.exists()) {
                        for (int i = 0; i < allDownloadedInfos.size(); i++) {
                            // This is a substring match, so every download whose save path occurs
                            // inside this file's path is removed, possibly more than one.
                            if (entry.getKey().getFilePath().contains(allDownloadedInfos.get(i).getFileSavePath())) {
                                downloadManager.removeDownload(allDownloadedInfos.get(i));
                            }
                        }
                        FileUtils2.deleteFile(delFile.getPath());
                        FileUtils2.removeFileRecord(mContext, entry.getKey().getFileName());
                        mFileList.remove(entry.getKey());
                    }
                } catch (Exception e) {
                    // A failure on one file is printed, and the loop moves on to the next entry.
                    e.printStackTrace();
                }
            }
        }
        itemsAdapter.updateOperateVisibility();
        // With an empty list, refreshCheckInfo sets isAllCheck true, and showOperate then toggles
        // edit mode and clears it again.
        initCheckMap();
        refreshCheckInfo();
        if (mFileList.size() == 0) {
            showOperate();
        }
    }

}
