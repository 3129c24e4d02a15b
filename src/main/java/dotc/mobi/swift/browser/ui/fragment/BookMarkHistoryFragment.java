/*
 * Shows browsing history, with an edit mode whose button deletes every listed entry. onCreateView
 * wires the buttons, and setupAdapter fills the list once with all history from HistoryDao. Each
 * showFragment and onResume then replaces historyItems with the most visited entries and refreshes
 * the adapter. Deletion goes through the AppManager history store by URL, after which the local
 * list is cleared in place.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.database.HistoryDao;
import dotc.mobi.swift.browser.entity.HistoryItem;
import dotc.mobi.swift.browser.jsbridge.PairCallback;
import dotc.mobi.swift.browser.manager.AppManager;

import java.util.List;

import org.obroto.alog.ALog;

/**
 * Description : 浏览的历史记录
 * PackageName :dotc.mobi.swift.browser.ui.fragment
 */
public class BookMarkHistoryFragment extends BasePagerFragment implements View.OnClickListener {

    private final String tag = "BR_BookMarkHistoryFragment";

    private ListView listView = null;
    private View bookMarkButton = null;
    private View deleteButton = null;
    private View editIconView = null;
    private ImageView editIcon = null;

    private Context context = null;
    private AppManager historyManager = null;

    List<HistoryItem> historyItems;

    /**
     * Public PairCallback bound to this fragment.
     */
    public PairCallback listener = new BookMarkHistoryCallback(this);

    /**
     * Created once and reused; it stays null if HistoryDao returned null in setupAdapter, and
     * onClick and refreshList both dereference it.
     */
    private HistoryAdapter2 adapter;

    boolean editMode = false;


    @Override
    public String getPageName() {
        return "BookMarkHistoryFragment";
    }

    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ALog.d(tag, Log.INFO, "onCreateView");
        View m$MostVisitView = inflater.inflate(R.layout.fragment_main_navigate_history, container, false);
        listView = (ListView) m$MostVisitView.findViewById(R.id.history_list);
        bookMarkButton = m$MostVisitView.findViewById(R.id.navigate_histroy_bookmark);
        editIconView = m$MostVisitView.findViewById(R.id.edit_icon_view);
        deleteButton = m$MostVisitView.findViewById(R.id.navigate_histroy_delete);
        editIcon = (ImageView) m$MostVisitView.findViewById(R.id.editIcon);

        bookMarkButton.setOnClickListener(this);
        editIconView.setOnClickListener(this);
        deleteButton.setOnClickListener(this);

        context = getActivity();
        setupAdapter();

        return m$MostVisitView;
    }

    /**
     * Loads all history only when no list is held yet. A second call reuses the same items and
     * adapter and just reattaches the adapter to the list.
     */
    public void setupAdapter() {

        if (historyItems == null)
            historyItems = HistoryDao.getInstance(getActivity()).getAll();

        if (historyItems != null) {
            if (adapter == null)
                adapter = new HistoryAdapter2(this);
            listView.setAdapter(adapter);
        }
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.edit_icon_view: { // 切换编辑模式
                context.getResources();
                // The icon and delete button follow the old mode before it flips. From normal
                // mode, the done icon and delete button appear, then editMode becomes true and is
                // passed to the adapter.
                if (!editMode) {
                    editIcon.setImageResource(R.drawable.most_visit_done_icon);
                    deleteButton.setVisibility(View.VISIBLE);
                } else {
                    editIcon.setImageResource(R.drawable.most_visit_edit_icon);
                    deleteButton.setVisibility(View.GONE);
                }
                editMode = !editMode;
                adapter.refreshList(editMode);
                break;
            }
            case R.id.navigate_histroy_delete: // 删除全部历史记录
                // Each URL is removed from the store one at a time. Then the shared list is
                // cleared in place, so the adapter sees it empty.
                if (historyItems != null) {
                    for (HistoryItem item : historyItems) {
                        deleteHistory(item.getUrl());
                    }
                    historyItems.clear();
                    adapter.refresh();
                }
                break;
        }
    }

    /**
     * Fetches the AppManager singleton on first use and caches it for later deletions.
     */
    public void deleteHistory(String url) {
        if (historyManager == null)
            historyManager = AppManager.getInstance();
        historyManager.getHistoryStore().deleteByUrl(url);
    }

    // 用当前的历史记录刷新列表
    final void refreshList() {
        adapter.clear();
        adapter.addAll(historyItems);
        adapter.notifyDataSetChanged();
    }

    // 加载最常访问的历史记录并刷新列表
    public void loadMostVisited() {
        // This replaces the list reference, so a delete-all after this point clears the
        // most-visited entries, not the full list from setupAdapter.
        historyItems = HistoryDao.getInstance(getActivity()).getMostVisited();
        this.refreshList();
    }

    @Override
    public void showFragment() {
        ALog.d(tag, Log.VERBOSE, "onFragmentShow");
        super.showFragment();
        // 更新到最新的最近更新
        loadMostVisited();
    }

    /**
     * Reloads on every resume, so returning to the page shows up-to-date most-visited entries.
     */
    public void onResume() {
        super.onResume();
        this.loadMostVisited();
    }
}
