/*
 * Lists saved bookmarks and lets the user act on them. onCreateView finds the list and the action
 * button, sets context, then calls initViews. initViews loads bookmarks from AppManager's bookmark
 * store, shows the action button only when at least one bookmark exists, and binds
 * HistoryAdapter2. The item-click and clear listeners receive this fragment and can call the
 * package-private searchWeb and setActionButtonVisible.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.ActionCallback;
import dotc.mobi.swift.browser.activity.SwiftBrowserActivity;
import dotc.mobi.swift.browser.adapter.HistoryAdapter2;
import dotc.mobi.swift.browser.entity.HistoryItem;
import dotc.mobi.swift.browser.helper.NumberFormatUtils;
import dotc.mobi.swift.browser.manager.AppManager;

import java.util.List;

import org.obroto.alog.ALog;

/*******************************************************************
 * 描述：书签列表展示
 */

public class ItemBookMarkFragment extends BasePagerFragment {
    private String logTag = "ItemBookMarkFragment";
    private Context context = null;
    private ListView listView = null;
    HistoryAdapter2 bookmarkAdapter = null;

    List<HistoryItem> bookmarks = null;
    private View actionButton = null;
    ActionCallback listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ALog.d(logTag, 4, "onCreateView");
        View view = inflater.inflate(R.layout.view_bookmark_detail, container, false);
        listView = (ListView) view.findViewById(R.id.view_bookmark_lsv);
        actionButton = view.findViewById(R.id.view_bookmark_btn);
        // context must be set before initViews, which passes it to the adapter.
        context = getActivity();
        initViews();
        return view;
    }

    /**
     * The host must be a SwiftBrowserActivity. The words pass through NumberFormatUtils.format
     * before the search starts.
     */
    void searchWeb(String words) {
        SwiftBrowserActivity activity = (SwiftBrowserActivity) getActivity();
        words = NumberFormatUtils.format(words);
        activity.searchTheWeb(words);
    }

    void setActionButtonVisible(boolean visible) {
        actionButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void initViews() {
        // The host activity must implement ActionCallback.
        listener = (ActionCallback) getActivity();
        bookmarks = AppManager.getInstance().getBookmarkStore().loadBookmarks(true);
        // With no bookmarks the button is hidden, leaving nothing to clear.
        setActionButtonVisible(bookmarks.size() > 0);
        bookmarkAdapter = new HistoryAdapter2(context, bookmarks);
        listView.setAdapter(bookmarkAdapter);
        listView.setOnItemClickListener(new BookMarkItemClickListener(this));
        actionButton.setOnClickListener(new BookMarkClearClickListener(this));
    }

    @Override
    public String getPageName() {
        return "ItemBookMarkFragment";
    }
}
