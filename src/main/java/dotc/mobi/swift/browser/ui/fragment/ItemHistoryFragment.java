/*
 * Shows browsing history in one of two layouts chosen by a mode number. Mode 2 uses the expandable
 * list, grouped under today and yesterday titles. Mode 3 uses a flat list with a clear footer.
 * newInstance stores the mode in the arguments, onAttach copies it into viewMode, and onCreateView
 * then picks which list is visible. loadHistory resets the date titles, creates a main-looper
 * HistoryLoadHandler once, and starts a thread running HistoryReloadRunnable. It runs when the
 * view is built and again on every showFragment. Clearing history goes through a confirm dialog,
 * markBookmarked flags items whose URL is bookmarked, and loadFavicon fetches a site's icon.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.wellenix.events.Analytics;
import com.nostra13.universalimageloader.core.ImageLoader;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.BookMarkHistoryActivity;
import dotc.mobi.swift.browser.activity.BrowserApp;
import dotc.mobi.swift.browser.database.bookmark.BookMark;
import dotc.mobi.swift.browser.database.bookmark.BookMarkDao;
import dotc.mobi.swift.browser.entity.HistoryItem;
import dotc.mobi.swift.browser.helper.BitmapProcessor;
import dotc.mobi.swift.browser.manager.ThemeManager;
import dotc.mobi.swift.browser.view.SysAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.obroto.alog.ALog;

/*******************************************************************
 * 描述：历史记录展示
 */

public class ItemHistoryFragment extends BasePagerFragment {
    private String logTag = "ItemHistoryFragment";
    Context context = null;
    ExpandableListView expandableList = null;
    ListView listView = null;
    private View historyButton = null;
    private View footerView = null;
    List<HistoryItem> historyItems = null;
    List<String> dateTitles = new ArrayList<String>();
    Map<String, List<HistoryItem>> groupedHistory = new HashMap<String, List<HistoryItem>>();
    /**
     * Static: newInstance sets it to the value from the latest call. It defaults to 2. Each
     * instance reads its own mode from its arguments.
     */
    static int mode = 2;
    /**
     * Per-instance mode, set in onAttach from the arguments.
     */
    int viewMode = 2;
    static HistoryListAdapter historyHelper = null;
    static HistoryExpandableAdapter historyCleaner = null;
    /**
     * Created once in loadHistory on the main looper, so messages from the loading thread are
     * handled on the UI thread.
     */
    Handler handler = null;
    private HandlerThread handlerThread = null;
    Activity activity;
    int selectedIndex = -1;
    BrowserCallback listener;
    BookMarkDao bookMarkDao;
    private LinearLayout historyLayout;

    /**
     * 根据mode显示不同的列表
     */
    public static ItemHistoryFragment newInstance(int mode) {
        ItemHistoryFragment.mode = mode;
        ItemHistoryFragment fragment = new ItemHistoryFragment();
        Bundle args = new Bundle();
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ALog.d(logTag, 4, "onCreateView");
        View view = inflater.inflate(R.layout.view_history_detail, container, false);
        expandableList = (ExpandableListView) view.findViewById(R.id.view_history_lsv);
        listView = (ListView) view.findViewById(R.id.view_lsv);
        // historyButtonGroup and historyButton both look up view_history_btn. This one is cast to
        // ViewGroup so the theme can be applied to it.
        historyButtonGroup = (ViewGroup) view.findViewById(R.id.view_history_btn);
        // The footer is inflated without a parent and belongs only to the flat list.
        footerView = inflater.inflate(R.layout.search_lsv_footer, null);
        listView.addFooterView(footerView);

        ThemeManager themeManager = ThemeManager.getInstance();
        themeManager.applyButtonTheme(historyButtonGroup);
        context = getActivity();
        historyButton = view.findViewById(R.id.view_history_btn);
        // The DAO is obtained with the application instance rather than the activity.
        bookMarkDao = BookMarkDao.getInstance(BrowserApp.getInstance());
        historyLayout = (LinearLayout) view.findViewById(R.id.view_history);
        // 3: 搜索页中的历史记录; 2: 浏览器中的历史记录
        if (viewMode == 3) {
            expandableList.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        } else if (viewMode == 2) {
            expandableList.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
        }
        initListeners();
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle args = getArguments();
        // The arguments take priority. Without them, the mode falls back to the static value from
        // the last newInstance call.
        viewMode = args != null ? args.getInt("mode", mode) : mode;
        // Only mode 3 requires the host to implement BrowserCallback.
        if (viewMode == 3) {
            listener = (BrowserCallback) activity;
        }
    }

    /**
     * In mode 2 the history layout follows hasData, and in any other mode it stays hidden. The
     * footer follows hasData in every mode.
     */
    void setContentVisible(boolean hasData) {
        if (viewMode == 2) {
            historyLayout.setVisibility(hasData ? View.VISIBLE : View.GONE);
        } else {
            historyLayout.setVisibility(View.GONE);
        }
        footerView.setVisibility(hasData ? View.VISIBLE : View.GONE);
    }

    void openUrl(String url) {
        // The host must be a BookMarkHistoryActivity, or this cast throws.
        BookMarkHistoryActivity activity = (BookMarkHistoryActivity) getActivity();
        activity.openUrl(url);
    }

    @Override
    public void showFragment() {
        super.showFragment();
        loadHistory();
    }

    private void initListeners() {
        // loadHistory runs before activity is assigned. It relies on context, which onCreateView
        // sets before calling this method.
        loadHistory();
        activity = getActivity();
        historyButton.setOnClickListener(new HistoryClearButtonClickListener(this));
        footerView.setOnClickListener(new HistoryFooterClearClickListener(this));
    }

    final void clearHistory() {
        Analytics.trackValueEvent("history_action", "click_to_clean", 1L);
        SysAlertDialog dialog = new SysAlertDialog(context).setImage(R.drawable.warn).setCancelText(context.getResources().getString(R.string
                .action_cancel)).setConfirmText(context.getResources().getString(R.string.action_confirm)).setMessage(context.getResources()
                .getString(R.string.sure_to_clear_data)).setCancelClickListener(new ClearHistoryCancelListener(this)).setConfirmClickListener(new
                ClearHistoryConfirmListener(this));
        dialog.show();
    }

    @Override
    public String getPageName() {
        return "ItemHistoryFragment";
    }

    private List<String> extractUrls(List<HistoryItem> historys) {
        List<String> urls = new ArrayList<String>();
        for (int i = 0; i < historys.size(); i++) {
            urls.add(historys.get(i).getUrl());
        }
        return urls;
    }

    /**
     * One DAO query covers all URLs, then each item is flagged by checking the result for a
     * BookMark carrying only that URL. The match therefore depends on how BookMark.equals compares
     * such a probe.
     */
    final void markBookmarked(List<HistoryItem> historys) {
        List<String> urls = extractUrls(historys);
        List<BookMark> bookmarks = bookMarkDao.findByUrls(urls);
        for (int i = 0; i < historys.size(); i++) {
            HistoryItem history = historys.get(i);
            BookMark bookmark = new BookMark();
            bookmark.setUrl(history.getUrl());
            if (bookmarks.contains(bookmark)) {
                history.setIsAddBookMark(true);
            } else {
                history.setIsAddBookMark(false);
            }
        }
    }

    /**
     * Index 0 holds the today title and index 1 the yesterday title. Loading runs on a new thread
     * each call, and its results reach the UI through the main-looper handler.
     */
    final void loadHistory() {
        dateTitles.clear();
        Resources resources = context.getResources();
        // 获取今日日期与昨日日期信息
        dateTitles.add(resources.getString(R.string.bookmark_title_today));
        dateTitles.add(resources.getString(R.string.bookmark_title_yestoday));
        if (handler == null) {
            handler = new HistoryLoadHandler(this, Looper.getMainLooper());
        }
        new Thread(new HistoryReloadRunnable(this)).start();
    }

    private Runnable refreshTask = new HistoryLoadRunnable(this);

    final void loadFavicon(ImageView faviconView, HistoryItem history) {
        String orgin = history.getUrl();
        String host = BitmapProcessor.getHost(orgin);
        if (TextUtils.isEmpty(host)) {
            return;
        }
        String scheme = BitmapProcessor.getScheme(orgin);
        host = scheme + host + "/" + "favicon.ico";
        ImageLoader.getInstance().displayImage(host, faviconView, new FaviconDisplayListener(this));
    }

    /**
     * Assigned in onCreateView and used only to apply the button theme.
     */
    private ViewGroup historyButtonGroup;
}
