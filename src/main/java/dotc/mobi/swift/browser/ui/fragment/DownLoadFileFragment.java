/*
 * Shows downloaded files grouped by type and loads them off the main thread. onCreateView inflates
 * the list and progress bar, then calls loadData. loadData reads the type names from resources,
 * creates a FileListHandler and starts a FileLoadThread, and both are given this fragment.
 * loadData runs again on onResume and whenever the page becomes visible to the user.
 * updateAttendCount sums the per-type counts and reports the total to the hosting activity through
 * AttendUpdateListener.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.wellenix.events.Analytics;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.entity.FileEntity;
import dotc.mobi.swift.browser.helper.FileUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.obroto.alog.ALog;

/*******************************************************************
 * 描述：文件下载界面
 */

public class DownLoadFileFragment extends BasePagerFragment {
    private String logTag = "DownLoadFileFragment";
    Context context = null;

    Map<Integer, ArrayList<FileEntity>> fileMap = new HashMap<Integer, ArrayList<FileEntity>>();
    Map<Integer, Integer> countMap = new HashMap<Integer, Integer>();
    ArrayList<FileEntity> files = null;

    ListView listView = null;
    ProgressBar progressBar = null;
    int visitCount = 0;
    DownLoadFileAdapter adapter = null;
    private FragmentManager fragmentManager = null;

    String[] fileTypes = null;
    Intent intent = null;
    /**
     * Seven icons in the same order as the seven per-type lists below: apk, video, music, archive,
     * image, document, other. The seven type indexes summed in updateAttendCount line up with this
     * order.
     */
    int[] fileIcons = {R.drawable.file_apk, R.drawable.file_video, R.drawable.file_music, R.drawable.file_ara, R.drawable.file_img,
            R.drawable.file_file, R.drawable.file_other};

    ArrayList<FileEntity> apkFiles = new ArrayList<FileEntity>();
    ArrayList<FileEntity> videoFiles = new ArrayList<FileEntity>();
    ArrayList<FileEntity> musicFiles = new ArrayList<FileEntity>();
    ArrayList<FileEntity> archiveFiles = new ArrayList<FileEntity>();
    ArrayList<FileEntity> imageFiles = new ArrayList<FileEntity>();
    ArrayList<FileEntity> documentFiles = new ArrayList<FileEntity>();
    ArrayList<FileEntity> otherFiles = new ArrayList<FileEntity>();
    Handler handler = null;
    private AttendUpdateListener attendListener = null;
    private int totalAttend = 0;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ALog.d(logTag, 4, "onCreateView");
        context = getActivity();
        View view = inflater.inflate(R.layout.fragment_downloadfile, container, false);
        listView = (ListView) view.findViewById(R.id.downloadfile_lsv);
        progressBar = (ProgressBar) view.findViewById(R.id.downloadfile_pd);
        // 关闭外部点击
        view.setOnClickListener(null);
        initViews();
        loadData();
        Analytics.trackValueEvent("browser_download", "enter_download_file", 1L);
        return view;
    }

    @Override
    protected String getPageName() {
        return "DownLoadFileFragment";
    }

    private void initViews() {
    }

    /**
     * Every call creates a fresh handler and starts a fresh loading thread. context must already
     * be set, because the string array is read through it.
     */
    private void loadData() {
        // 获取全部类型
        fileTypes = context.getResources().getStringArray(R.array.download_file_type_list);
        handler = new FileListHandler(this);
        FileLoadThread loadThread = new FileLoadThread(this);
        loadThread.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page reloads on resume only while it is the visible page, so hidden pages in the
        // pager do no work.
        if (getUserVisibleHint()) {
            loadData();
            visitCount++;
        }
    }

    /**
     * Adds the counts for type keys 0 to 6 and treats a missing key as 0. For example, {0:2, 4:3}
     * gives 5, and a null map gives 0. attendListener is set in onAttach, so this must run after
     * the fragment is attached.
     */
    final void updateAttendCount() {
        countMap = FileUtils2.getFileTypeCounts(context);
        totalAttend = 0;
        if (countMap != null) {
            for (int i = 0; i < 7; i++) {
                totalAttend += (countMap.containsKey(i) ? countMap.get(i) : 0);
            }
        }
        if (totalAttend >= 0) {
            attendListener.updateAttend(totalAttend);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The hosting activity must implement AttendUpdateListener, or this cast throws
        // ClassCastException.
        attendListener = (AttendUpdateListener) activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // The hint can arrive before onCreateView, while context is still null. In that case
            // loading is left to onCreateView, but the visit is still counted.
            if (context != null) {
                loadData();
            }
            visitCount++;
        }
    }
}
