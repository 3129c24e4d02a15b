/*
 * Two-tab screen that shows bookmarks and history in a ViewPager, with a SlidingTabLayout above
 * it. startActivityForResult stores the starting tab in the static mShowTab before launching, and
 * onCreate builds the fragments, adapter and tab strip so the screen opens on that tab. openUrl
 * returns a chosen URL to the caller with RESULT_OK. Any activity result makes the bookmark
 * fragment reload, and a theme change reapplies the background and title color.
 */
package dotc.mobi.swift.browser.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.adapter.DecorateFragmentPagerAdapter;
import dotc.mobi.swift.browser.adapter.HistoryAdapter2;
import dotc.mobi.swift.browser.entity.HistoryItem;
import dotc.mobi.swift.browser.manager.ThemeManager;
import dotc.mobi.swift.browser.ui.fragment.BookMarkFolderContentFragment;
import dotc.mobi.swift.browser.ui.fragment.ItemHistoryFragment;
import dotc.mobi.swift.browser.ui.widge.tab.SlidingTabLayout;

import java.util.ArrayList;
import java.util.List;

public class BookMarkHistoryActivity extends ThemableActivity {

    /**
     * The caller receives this screen's result under this request code.
     */
    public static int BOOK_MARK_REQUEST_ID = 100;
    private String TAG = "HistoryFragment";
    private Context context = null;
    private ViewPager mViewPager = null;
    private LayoutInflater inflater = null;
    private ImageView imgIndector = null;
    private ImageView imgBack = null;
    private List<Fragment> mList = null;
    private DecorateFragmentPagerAdapter viewAdpater = null;

    private ListView lsvBookMark = null;
    private ListView lsvCollection = null;
    private ListView lsvHistory = null;
    private BookMarkFolderContentFragment bookFragment;
    private ItemHistoryFragment historyFragment = null;
    private List<HistoryItem> historyList = null;
    private HistoryAdapter2 historyAdapter = null;
    private FragmentManager fm = null;
    private TextView txtViewTitle;
    private View imageViewNewFolder;
    private ImageView imgViewBg;
    /**
     * Static, so it is written before the activity exists and read in onCreate. A later launch
     * that skips the helper reuses the last stored tab.
     */
    private static int mShowTab = 0;
    /**
     * These indexes match the order in which initData adds the fragments and titles.
     */
    public static final int INDEX_BOOKMARK = 0;
    public static final int INDEX_HISTORY = 1;

    public static void startActivityForResult(Activity activity, int showTab) {
        mShowTab = showTab;
        Intent intent = new Intent(activity, BookMarkHistoryActivity.class);
        activity.startActivityForResult(intent, BOOK_MARK_REQUEST_ID);
    }

    private ActionCallback listener = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_history);
        mViewPager = (ViewPager) findViewById(R.id.fragment_history_vp);
        txtViewTitle = (TextView) findViewById(R.id.txtViewTitle);
        imageViewNewFolder = findViewById(R.id.fragment_history_img2);
        imageViewNewFolder.setOnClickListener(new BookMarkAddClickListener(this));

        imgIndector = (ImageView) findViewById(R.id.fragment_history_indector);
        imgBack = (ImageView) findViewById(R.id.fragment_history_img);
        imgViewBg = (ImageView) findViewById(R.id.imgViewBg);
        imgBack.setOnClickListener(new BookMarkHistoryCloseListener(this));

        context = BookMarkHistoryActivity.this;

        // initData gives the pager its adapter and current item before the tab strip is attached
        // to the pager below.
        initData();
        SlidingTabLayout slidingTabLayout = (SlidingTabLayout) findViewById(R.id.sliding_tabs);
        slidingTabLayout
                .setTextColor(getResources().getColor(R.color.viewpager_indector_common_txt_color));
        slidingTabLayout.setTextColorSelected(getResources().getColor(R.color.footbar_menu_tab_color));

        slidingTabLayout.setDistributeEvenly();
        slidingTabLayout.setViewPager(mViewPager);
        slidingTabLayout.setTabSelected(mShowTab);

        slidingTabLayout.setCustomTabColorizer(new BookMarkTabColorizer(this));

        context = this;
    }

    /**
     * INVISIBLE hides the new-folder button but keeps its space in the header.
     */
    final void enableNewBookmark(boolean enabled) {
        imageViewNewFolder.setVisibility(enabled ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Fragments are created only once and reused, but mList is always empty after the first
     * branch. The block below therefore runs on every call and builds a new adapter each time.
     */
    private void initData() {
        fm = getSupportFragmentManager();

        if (mList == null) {
            mList = new ArrayList<>();
        } else {
            mList.clear();
        }

        if (bookFragment == null)
            bookFragment = BookMarkFolderContentFragment.newInstance(null, true);
        if (historyFragment == null) {
            historyFragment = ItemHistoryFragment.newInstance(2);
        }

        if (mList.size() == 0) {
            // The order added here sets the tab positions: bookmarks at 0 and history at 1, with
            // titles added in the same order.
            mList.add(bookFragment);
            mList.add(historyFragment);

            List<String> title = new ArrayList<String>();
            title.add((String) getResources().getText(R.string.bookmark));
            title.add((String) getResources().getText(R.string.action_history));
            mViewPager.removeAllViews();
            viewAdpater = new DecorateFragmentPagerAdapter(fm, mViewPager, title, mList);
            mViewPager.setAdapter(viewAdpater);
            viewAdpater.notifyDataSetChanged();

            // The adapter itself listens for page changes, alongside the separate
            // BookMarkPageChangeListener.
            mViewPager.addOnPageChangeListener(viewAdpater);

            mViewPager.addOnPageChangeListener(new BookMarkPageChangeListener(this));
            mViewPager.setCurrentItem(mShowTab);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The bookmark fragment reloads after any returning activity, whatever its request or
        // result code.
        bookFragment.refresh();
    }

    /**
     * Returns the URL in the "url" extra with RESULT_OK and closes this screen.
     */
    public void openUrl(String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onThemeSettings() {
        super.onThemeSettings();
        ThemeManager.getInstance().applyBlurredBackground(imgViewBg);
        ThemeManager.getInstance().applyFontColor(txtViewTitle);
    }
}
