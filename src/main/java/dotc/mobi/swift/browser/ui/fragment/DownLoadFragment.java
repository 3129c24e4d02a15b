/*
 * Manages the list of active downloads and an edit mode for selecting and deleting several of
 * them. refreshView copies the downloading list from AppManager's download manager, resets
 * selectionMap so every task is unticked, and binds DownLoadTaskAdapter. EventBus events arrive on
 * the main thread, refresh the adapter, and show dialogs when space or a connection is missing. In
 * edit mode the sure button toggles select-all and the trash button opens a three-choice dialog
 * whose listeners receive this fragment. deleteSelected then removes the ticked tasks according to
 * deleteMode and deleteFiles. editMode, pendingCount and allSelected are static, so every instance
 * shares them.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.wellenix.events.Analytics;
import com.lidroid.xutils.download.DownloadInfo;

import de.greenrobot.event.EventBus;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.DownLoadInfoActivity;
import dotc.mobi.swift.browser.event.UIEvent;
import dotc.mobi.swift.browser.helper.FileUtils2;
import dotc.mobi.swift.browser.helper.NumberFormatUtils;
import dotc.mobi.swift.browser.preferences.AppSettings;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.view.SysAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.obroto.alog.ALog;

/*******************************************************************
 * 描述：下载管理主界面
 */

public class DownLoadFragment extends BasePagerFragment implements View.OnClickListener {
    private static final View.OnTouchListener ITEM_TOUCH_LISTENER = new TouchFeedbackListener();
    protected AppSettings downloadService;
    private String logTag = "DownLoadFragment";
    Context context = null;

    List<DownloadInfo> downloadList = null;
    private int downloadCount = 0;
    private ListView listView = null;
    private FragmentManager fragmentManager = null;

    AppManager downloadController = null;
    private DownLoadTaskAdapter adapter = null;
    private ImageButton sureButton = null, cancelButton = null;
    private TextView deleteCountText = null;
    /**
     * Keys are the DownloadInfo objects in downloadList, and a value is true when that task is
     * ticked. fillSelectionMap rebuilds the map, and DownloadInfo equality decides whether two
     * entries collapse into one key.
     */
    Map<DownloadInfo, Boolean> selectionMap = new HashMap<DownloadInfo, Boolean>();
    /**
     * Shared across all instances, and reset to false on each refreshView.
     */
    static boolean editMode = false;
    View operateView = null;
    private View trashView = null;
    static int pendingCount = 0;
    /**
     * deleteSelected acts only while deleteMode is true. deleteFiles chooses between removing only
     * the task record and also removing its file. Both flags are cleared after each completed run.
     */
    boolean deleteFiles = false, deleteMode = false;
    AttendUpdateListener callback = null;
    private Activity activity;
    private static boolean allSelected = false;
    private Map<Integer, Integer> typeCountMap = new HashMap<Integer, Integer>();
    private int typeIndex = 0;
    int[] fileIcons = {R.drawable.file_apk, R.drawable.file_video, R.drawable.file_music, R.drawable.file_ara, R.drawable.file_img,
            R.drawable.file_file, R.drawable.file_other};
    int[] stateIcons = {R.drawable.down_start, R.drawable.down_stop};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download, container, false);
        context = getActivity();
        listView = (ListView) view.findViewById(R.id.download_lsv);
        sureButton = (ImageButton) view.findViewById(R.id.download_sure);
        trashView = view.findViewById(R.id.download_trash);
        cancelButton = (ImageButton) view.findViewById(R.id.download_cancel);
        deleteCountText = (TextView) view.findViewById(R.id.download_delete_num);
        operateView = view.findViewById(R.id.download_operate);
        bindListeners();
        refreshView();
        // 禁止点击事件
        view.setOnClickListener(null);
        return view;
    }

    @Override
    protected String getPageName() {
        return "DownLoadFragment";
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a DownLoadInfoActivity that also implements AttendUpdateListener, or
        // one of these casts throws.
        this.activity = (DownLoadInfoActivity) activity;
        context = activity;
        callback = (AttendUpdateListener) activity;
        // Registering here and unregistering in onDetach ties the event subscriptions to the
        // fragment being attached, so events never reach it without a context.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshView();
    }

    /**
     * EventBus delivers methods named onEventMainThread on the main thread, so the adapter can be
     * touched directly.
     */
    public void onEventMainThread(UIEvent.DownloadChangeEvent event) {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    public void onEventMainThread(UIEvent.DownloadFinshEvent event) {
        if (adapter != null) {
            adapter.refresh();
        }
    }

    public void onEventMainThread(UIEvent.NoDownLoadSpace event) {
        if (adapter != null) {
            adapter.refresh();
        }
        SysAlertDialog dialog = new SysAlertDialog(context, 3).setConfirmText(context.getResources().getString(R.string
                .ok)).setConfirmClickListener(new DownLoadCancelListener(this)).setMessage(context.getResources().getString(R.string.no_space));
        dialog.show();
    }

    public void onEventMainThread(UIEvent.NoWebConnect noWifi) {
        boolean isHaveConnected = noWifi.isHaveConnected;
        boolean isHaveWifi = noWifi.isHaveWifi;
        if (adapter != null) {
            adapter.refresh();
        }
        // The dialog appears only when there is no connection at all. Otherwise the event only
        // refreshes the list.
        if (!isHaveConnected) {
            SysAlertDialog dialog = new SysAlertDialog(context, 3).setConfirmText(context.getResources().getString(R
                    .string.ok)).setConfirmClickListener(new DownLoadDismissListener(this)).setMessage(context.getResources().getString(R.string
                    .out_of_wifi));
            dialog.show();
        }
    }

    private void bindListeners() {
        sureButton.setOnClickListener(this);
        trashView.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        deleteCountText.setText("(" + "0" + ")");
        operateView.setVisibility(View.GONE);
    }

    /**
     * Replaces downloadList with a new ArrayList copied from the manager's list. Later removals in
     * deleteSelected therefore change only this copy.
     */
    final void refreshDownloadList() {
        if (downloadList == null) {
            downloadList = new ArrayList<DownloadInfo>();
        }
        downloadList.clear();
        downloadList = new ArrayList<DownloadInfo>(downloadController.getDownloadManager().getDownLoadingList());
    }

    /**
     * Order matters: the list must be refreshed before fillSelectionMap, which iterates it. The
     * adapter is created once and only notified on later calls.
     */
    private void refreshView() {
        downloadService = AppManager.getInstance().getResourceLoader();
        editMode = false;
        if (downloadController == null) {
            downloadController = AppManager.getInstance();
        }
        downloadCount = downloadController.getDownloadManager().getDownloadInfoListCount();
        refreshDownloadList();
        fillSelectionMap();
        if (adapter == null) {
            adapter = new DownLoadTaskAdapter(this);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Clears any old selection, then adds every current task as unticked. With an empty list, the
     * map ends up empty.
     */
    private void fillSelectionMap() {
        if (selectionMap.size() > 0) {
            selectionMap.clear();
        }
        Iterator<DownloadInfo> iterator = downloadList.iterator();
        while (iterator.hasNext()) {
            selectionMap.put(iterator.next(), false);
        }
    }

    /**
     * Counts the ticked entries to set the select-all icon and the delete count. For example, 3 of
     * 3 ticked sets allSelected and shows "(3)", while 1 of 3 shows "(1)". An empty map also
     * counts as all selected, because 0 equals 0.
     */
    final void updateSelectionState() {
        int newCount = 0;
        for (Boolean value : selectionMap.values()) {
            newCount = (value ? newCount + 1 : newCount);
        }
        if (newCount == selectionMap.size()) {
            allSelected = true;
            sureButton.setImageResource(R.drawable.file_all_check);
        } else {
            allSelected = false;
            sureButton.setImageResource(R.drawable.file_all);
        }
        deleteCountText.setText("(" + NumberFormatUtils.format(newCount) + ")");
    }

    /**
     * Applies the current allSelected value to every task. The count shows the map size when all
     * are ticked, or 0 otherwise.
     */
    private void selectAll() {
        for (DownloadInfo info : downloadList) {
            selectionMap.put(info, allSelected);
        }
        sureButton.setImageResource(allSelected ? R.drawable.file_all_check : R.drawable.file_all);
        deleteCountText.setText("(" + NumberFormatUtils.format(allSelected ? selectionMap.size() : 0) + ")");
    }

    /**
     * Entering or leaving edit mode always starts with nothing ticked, because allSelected is
     * cleared before selectAll applies it.
     */
    final void toggleEditMode() {
        Analytics.trackValueEvent("browser_download", "download_set", 1L);
        editMode = !editMode;
        allSelected = false;
        adapter.refresh();
        selectAll();
    }

    /**
     * Walks only the ticked entries. Tasks are removed from the manager and from the local list,
     * but selectionMap itself is not changed during the loop.
     */
    final void deleteSelected() {
        Analytics.trackValueEvent("browser_download", "download_delete", 1L);
        Iterator<Map.Entry<DownloadInfo, Boolean>> iterator = selectionMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<DownloadInfo, Boolean> next = iterator.next();
            if (!next.getValue()) {
                continue;
            }
            try {
                next.getKey().getFileSavePath();
                // 未确定删除方式时不做处理
                if (!deleteMode) {
                    // This returns at the first ticked entry. The adapter refresh, the flag reset
                    // and the selection rebuild below are then skipped.
                    return;
                }
                // 仅删信息
                if (deleteMode && !deleteFiles) {
                    AppManager.getInstance().getDownloadManager().removeDownload(next.getKey());
                }
                // 删信息及文件
                else if (deleteMode && deleteFiles) {
                    AppManager.getInstance().getDownloadManager().removeDownload(next.getKey());
                    AppManager.getInstance().getDownloadManager().removeDownloadFile(next.getKey());
                    FileUtils2.removeFileRecord(context, next.getKey().getFileName());
                }
                // Removing from downloadList is safe here because the iterator walks selectionMap,
                // not this list.
                this.downloadList.remove(next.getKey());
                ALog.d(logTag, 4, "Delete " + NumberFormatUtils.format(next.getKey()));
            } catch (Exception e) {
                ALog.e(logTag, 4, e.getMessage());
                e.printStackTrace();
            }
        }
        adapter.refresh();
        deleteMode = false;
        deleteFiles = false;
        // The selection is rebuilt from the shortened list and the counter is updated. When no
        // tasks are left, toggleEditMode leaves edit mode.
        fillSelectionMap();
        updateSelectionState();
        if (downloadList.size() == 0) {
            toggleEditMode();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 全选
            case R.id.download_sure:
                // Flips the select-all state and applies it to every task in one step.
                allSelected = !allSelected;
                selectAll();
                adapter.refresh();
                break;
            // 删除
            case R.id.download_trash:
                // Cancel goes to DownLoadKeepListener. The middle button, labelled delete info,
                // goes to DownLoadDeleteTaskListener. Confirm, labelled delete file and info, goes
                // to DownLoadDeleteFileListener.
                SysAlertDialog deleteDialog = new SysAlertDialog(context).setImage(R.drawable.warn).setCancelText(context.getString(R.string
                        .action_cancel)).setMidText(context.getString(R.string.action_delete_download_info)).setConfirmText(context.getString(R
                        .string.action_delete_file_and_info)).setMessage(context.getString(R.string.action_delete_type)).setCancelClickListener(new
                        DownLoadKeepListener(this)).setMidClickListener(new DownLoadDeleteTaskListener(this)).setConfirmClickListener(new
                        DownLoadDeleteFileListener(this));
                deleteDialog.show();
                break;
            // 取消编辑
            case R.id.download_cancel:
                toggleEditMode();
                break;
        }
    }
}
