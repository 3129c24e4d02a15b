/*
 * Lists search history in a ListView through a HistoryAdapter. A footer view appears only when
 * there is history and the host's URL is empty. The hosting activity must implement
 * BrowserCallback, because onAttach casts it and updateEmptyState reads its URL. onCreateView
 * starts a background HandlerThread, inflates the footer and attaches the adapter. filterHistory
 * and reloadData forward to the adapter once it exists, and onDestroyView quits the worker looper.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.entity.HistoryItem;

import java.util.List;

public class SearchHistoryFragment extends BasePagerFragment {
    @Override
    protected String getPageName() {
        return "SearchHistoryFragment";
    }

    static final int sdkVersion = Build.VERSION.SDK_INT;
    Context context = null;
    private ListView listView = null;
    private LayoutInflater inflater = null;
    private View footerView = null;
    private final int itemTypeHistory = 0;
    private final int itemTypeFooter = 1;
    private HandlerThread workerThread = null;
    Handler workerHandler = null;

    private List<HistoryItem> historyItems = null;
    HistoryAdapter adapter = null;
    BrowserCallback host = null;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_search_history, container, false);

        listView = (ListView) rootView.findViewById(R.id.search_history_lsv);
        // context must be set before initListView, which builds its LayoutInflater from it.
        this.context = getActivity();

        initListView(rootView);
        setupAdapter();

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (host != null) {
        }
    }


    public void filterHistory(String search) {
        if (adapter != null) {
            adapter.getFilter().filter(search);
        }
    }

    public void reloadData() {
        if (adapter != null) {
            adapter.reload();
        }
    }

    final void updateEmptyState() {
        // Needs adapter, host and footerView to be set, which holds when it is reached from
        // setupAdapter after onAttach and initListView. Example: no history gives a hidden footer;
        // history with an empty host URL gives a visible footer; history with a non-empty URL
        // gives a hidden footer.
        if (adapter.isHistoryEmpty() || !TextUtils.isEmpty(host.getUrl())) {
            footerView.setVisibility(View.GONE);
        } else {
            footerView.setVisibility(View.VISIBLE);
        }
        adapter.notifyDataSetChanged();
    }

    private void initListView(View rootView) {
        // A new worker thread starts for each created view, and onDestroyView quits its looper.
        workerThread = new HandlerThread("SearchFragment");
        workerThread.start();
        workerHandler = new Handler(workerThread.getLooper());

        inflater = LayoutInflater.from(context);
        // Inflated without a parent so the ListView can take it as a footer.
        footerView = inflater.inflate(R.layout.search_lsv_footer, null);
        listView = (ListView) rootView.findViewById(R.id.search_history_lsv);

        footerView.setOnClickListener(new FooterClickListener(this));
    }

    private void setupAdapter() {
        // The adapter is made once and kept; each new list view gets the footer and the adapter.
        // The empty state is refreshed on every call.
        if (adapter == null) {
            adapter = new HistoryAdapter(this, context, false, false);
        }
        // The footer is added before the adapter is set, since older Android ListViews accept
        // footers only before setAdapter.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
        updateEmptyState();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the activity does not implement BrowserCallback.
        host = (BrowserCallback) activity;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Quitting the looper lets the worker thread end; the next onCreateView starts a fresh
        // one.
        workerHandler.getLooper().quit();
    }

    // No base class handles back; nothing is consumed here.
    public boolean onBackPressed() {
        return false;
    }
}
