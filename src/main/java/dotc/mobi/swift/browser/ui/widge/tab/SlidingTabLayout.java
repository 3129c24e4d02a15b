/*
 * Builds one TextView tab per adapter page inside a TabStrip, a horizontal LinearLayout that fills
 * this scroll view, and keeps the indicator, the tab colours and the scroll position in step with
 * the pager. setViewPager reads the page count and titles once, so tabs reflect the adapter only
 * as it was at that call. PageListener then passes each scroll and selection to
 * TabStrip.onPageScrolled, which stores the position and offset that TabStrip.onDraw reads.
 * updateTextColors marks as selected the tab at TabStrip.mPosition. setDistributeEvenly affects
 * only tabs built by a later setViewPager call.
 */
package dotc.mobi.swift.browser.ui.widge.tab;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter's page titles, with an
 * indicator under the current tab that follows the pager's scrolling.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabColorizer {
        int getIndicatorColor(int position);
    }

    /**
     * Holds the tab views and is the only child of this scroll view.
     */
    private final TabStrip mTabStrip;
    private final float mDensity;
    private ViewPager mViewPager;
    private final PageListener mPageListener = new PageListener();
    private boolean mDistributeEvenly;
    private int mTextColor = 0xFF888888;
    private int mTextColorSelected = 0xFF000000;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDensity = getResources().getDisplayMetrics().density;
        setHorizontalScrollBarEnabled(false);
        // Lets the strip stretch to the full width when the tabs are narrower than the view, which
        // weighted, evenly distributed tabs need in order to share that width.
        setFillViewport(true);
        mTabStrip = new TabStrip(context);
        addView(mTabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setTextColor(int color) {
        mTextColor = color;
        updateTextColors();
    }

    public void setTextColorSelected(int color) {
        mTextColorSelected = color;
        updateTextColors();
    }

    public void setDistributeEvenly() {
        mDistributeEvenly = true;
    }

    public void setCustomTabColorizer(TabColorizer colorizer) {
        mTabStrip.mColorizer = colorizer;
        mTabStrip.invalidate();
    }

    public void setViewPager(ViewPager viewPager) {
        // Old tabs are dropped and the listener is detached from the previous pager first, so
        // switching pagers leaves no stale tabs and no second listener feeding the strip.
        mTabStrip.removeAllViews();
        if (mViewPager != null)
            mViewPager.removeOnPageChangeListener(mPageListener);
        mViewPager = viewPager;
        // With no pager or no adapter the row stays empty, while mViewPager still refers to the
        // new pager or null.
        if (viewPager == null || viewPager.getAdapter() == null)
            return;
        viewPager.addOnPageChangeListener(mPageListener);
        PagerAdapter adapter = viewPager.getAdapter();
        // Sixteen dp of side padding in pixels; for example, density 2.0 gives 32 px.
        int padding = (int) (16 * mDensity);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            tab.setPadding(padding, 0, padding, 0);
            tab.setText(adapter.getPageTitle(i));
            // Copied into a final local so each click listener keeps its own page index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            // Evenly distributed tabs get width 0 and weight 1 so they split the strip equally;
            // otherwise each tab is as wide as its text plus padding, and the row may scroll.
            mTabStrip.addView(tab, mDistributeEvenly
                    ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        // Places the indicator under the pager's current page, with no offset, before any scroll
        // callback arrives.
        mTabStrip.onPageScrolled(viewPager.getCurrentItem(), 0);
        updateTextColors();
    }

    /**
     * Moves the pager and updates the strip and colours at once, without waiting for the pager's
     * callbacks; with no pager attached only the strip changes.
     */
    public void setTabSelected(int position) {
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
        mTabStrip.onPageScrolled(position, 0);
        updateTextColors();
    }

    /**
     * Casts every child to TextView, which holds because setViewPager adds nothing else to the
     * strip.
     */
    private void updateTextColors() {
        for (int i = 0; i < mTabStrip.getChildCount(); i++) {
            ((TextView) mTabStrip.getChildAt(i)).setTextColor(i == mTabStrip.mPosition ? mTextColorSelected : mTextColor);
        }
    }

    /**
     * Scrolls so the tab under the indicator starts 24 dp from the left edge, advanced by the
     * fraction of that tab the pager has scrolled. For example, tab left 300, width 200, offset
     * 0.5 and density 2 give 300 + 100 - 48 = 352. HorizontalScrollView clamps out-of-range
     * values, such as negative ones for the first tab.
     */
    private void scrollToTab(int position, float offset) {
        View tab = mTabStrip.getChildAt(position);
        if (tab != null) {
            scrollTo(tab.getLeft() + (int) (offset * tab.getWidth()) - (int) (24 * mDensity), 0);
        }
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the leftmost visible page and positionOffset how far past it the pager
            // has moved, so the indicator slides from that tab toward the next.
            mTabStrip.onPageScrolled(position, positionOffset);
            scrollToTab(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            // Snaps the indicator to the selected tab and recolours, since plain scroll callbacks
            // never update the text colours.
            mTabStrip.onPageScrolled(position, 0);
            updateTextColors();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * The tabs, with the indicator drawn along their bottom.
     */
    private class TabStrip extends LinearLayout {

        /**
         * When set, gives the indicator colour for a position; otherwise the selected text colour
         * is used.
         */
        TabColorizer mColorizer;
        /**
         * Tab the indicator starts from, and the one updateTextColors shows as selected.
         */
        int mPosition;
        /**
         * Fraction from 0 to 1 of the way from mPosition's tab toward the next one.
         */
        float mOffset;
        final Paint mPaint = new Paint();

        TabStrip(Context context) {
            super(context);
            // A LinearLayout is flagged to skip onDraw by default, so without this the indicator
            // would never be drawn.
            setWillNotDraw(false);
        }

        void onPageScrolled(int position, float offset) {
            mPosition = position;
            mOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // No tab at the position, as with an empty adapter, means no indicator.
            View tab = getChildAt(mPosition);
            if (tab == null)
                return;
            int left = tab.getLeft();
            int right = tab.getRight();
            int color = mColorizer != null ? mColorizer.getIndicatorColor(mPosition) : mTextColorSelected;
            View next = getChildAt(mPosition + 1);
            // Between pages, both edges blend linearly toward the next tab's edges; for example,
            // left 0, next left 200 and offset 0.25 give 50. The colour stays that of mPosition
            // throughout.
            if (mOffset > 0 && next != null) {
                left = (int) (mOffset * next.getLeft() + (1 - mOffset) * left);
                right = (int) (mOffset * next.getRight() + (1 - mOffset) * right);
            }
            mPaint.setColor(color);
            // The indicator is a bar 3 dp tall along the strip's bottom edge.
            canvas.drawRect(left, getHeight() - 3 * mDensity, right, getHeight(), mPaint);
        }
    }
}
