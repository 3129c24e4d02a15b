/*
 * Builds a vertical layout of a four-column MenuGridView over a row of page dots, and routes every
 * touch through a fling detector first. initPopupWindow derives the page count from the static
 * FootBarView.menuItems, writes it to the foot bar's mTabNums, makes one adapter per page and
 * shows the remembered page. showPage clamps the page, swaps adapter and click listener and marks
 * the matching dot. show and the refresh methods only notify the adapters.
 */
package dotc.mobi.swift.browser.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.adapter.FootbarMenuAdapter;
import dotc.mobi.swift.browser.view.MenuGridView;

/**
 * The foot bar's "more" menu: FootBarView.menuItems in pages of eight, shown above the foot bar.
 * A horizontal fling turns the page; taps go to the foot bar's listener for that page.
 */
public class FootBarMenuPopupWindow extends PopupWindow {

    private final FootBarView mFootBar;
    private final MenuGridView mGrid;
    private final LinearLayout mDots;
    private FootbarMenuAdapter[] mAdapters;
    private int mPage = 0;

    public FootBarMenuPopupWindow(FootBarView footBar) {
        super(footBar.getContext());
        mFootBar = footBar;
        Context context = footBar.getContext();
        final GestureDetector detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A fling that is more vertical than horizontal is ignored; a leftward fling
                // (negative velocityX) goes to the next page, and showPage's clamp keeps a fling
                // past either end on the last or first page.
                if (Math.abs(velocityX) <= Math.abs(velocityY))
                    return false;
                showPage(velocityX < 0 ? mPage + 1 : mPage - 1);
                return true;
            }
        });
        // sees every touch before the grid, which swallows moves
        LinearLayout root = new LinearLayout(context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                // The detector's answer is ignored, so each event still reaches the grid after
                // being seen here.
                detector.onTouchEvent(ev);
                return super.dispatchTouchEvent(ev);
            }
        };
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(context.getResources().getColor(R.color.bar_gray));
        mGrid = new MenuGridView(context);
        mGrid.setNumColumns(4);
        mGrid.setVerticalScrollBarEnabled(false);
        mDots = new LinearLayout(context);
        mDots.setGravity(Gravity.CENTER);
        root.addView(mGrid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(mDots, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A non-null background is set so the outside touches enabled above can dismiss the
        // window.
        setBackgroundDrawable(new ColorDrawable(0));
        // Must run after mGrid and mDots exist, since it uses both.
        initPopupWindow();
    }

    /**
     * Rebuilds the pages from the current menu items.
     */
    public void initPopupWindow() {
        Context context = mFootBar.getContext();
        int count = FootBarView.menuItems == null ? 0 : FootBarView.menuItems.size();
        // Eight items per page, at least one: 0 items gives 1, 8 gives 1, 12 gives (12+7)/8 = 2.
        mFootBar.mTabNums = Math.max(1, (count + 7) / 8);
        // At most two adapters are built, so no page beyond the second can be shown.
        mAdapters = new FootbarMenuAdapter[mFootBar.mTabNums > 1 ? 2 : 1];
        for (int i = 0; i < mAdapters.length; i++) {
            // Page numbers passed to the adapter start at 1.
            mAdapters[i] = new FootbarMenuAdapter(context, FootBarView.menuItems, i + 1);
        }
        // mTabNums is already updated when the foot bar builds the dots.
        mFootBar.initDots(mDots);
        // The current page is kept across rebuilds and re-clamped to the new adapter count.
        showPage(mPage);
    }

    private void showPage(int page) {
        // With two adapters, page -1 becomes 0 and page 2 becomes 1.
        page = Math.max(0, Math.min(page, mAdapters.length - 1));
        mPage = page;
        mGrid.setAdapter(mAdapters[page]);
        // Page 0 uses the foot bar's first-tab listener; any other page uses the second.
        mGrid.setOnItemClickListener(page == 0 ? mFootBar.mFirstTabItemClickListener : mFootBar.mSecondTabItemClickListener);
        for (int i = 0; i < mDots.getChildCount(); i++) {
            mDots.getChildAt(i).setSelected(i == page);
        }
    }

    public void show() {
        refresh();
        // Shows only when the foot bar is attached to a window and the popup is not already up;
        // the y offset of the bar's height puts it above the bar.
        if (!isShowing() && mFootBar.getWindowToken() != null) {
            showAtLocation(mFootBar, Gravity.BOTTOM | Gravity.LEFT, 0, mFootBar.getHeight());
        }
    }

    /**
     * The page-only items were greyed out or restored in menuItems.
     */
    public void refreshBtnState(boolean fromWebTabActivity) {
        refresh();
    }

    public void refreshPopWindowUpdateTips() {
        refresh();
    }

    private void refresh() {
        // Every page's adapter is notified, not only the visible one, so a fling shows current
        // items.
        for (FootbarMenuAdapter adapter : mAdapters) {
            adapter.notifyDataSetChanged();
        }
    }
}
