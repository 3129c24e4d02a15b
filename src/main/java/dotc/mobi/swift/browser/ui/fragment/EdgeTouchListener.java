/*
 * Splits touches on the site pager between margin paging and normal pager handling, sharing
 * savedIndex and currentIndex with the fragment. A down event records its time and, when there is
 * a neighbouring site on the touched margin, sets savedIndex to -1 for left or 1 for right. A
 * matching up event steps the pager, posts a zoom task and resets savedIndex to 0.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import dotc.mobi.swift.browser.helper.DisplayUtil;

import org.obroto.alog.ALog;

// A quick tap on the left or right margin pages to the neighbouring site; anything else goes to the pager.
class EdgeTouchListener implements View.OnTouchListener {
    final MultiSitesFragment fragment;
    /**
     * Down time of the current gesture in milliseconds, held as a float for the 150 ms tap test.
     */
    private float downTime;

     EdgeTouchListener( MultiSitesFragment multiSitesFragment) {
        this.fragment = multiSitesFragment;
		this.downTime = 0.0f;
    }

    @Override
    public boolean onTouch( View view,  MotionEvent motionEvent) {
        boolean onTouchEvent = false;
        int action = motionEvent.getAction();
        float rawX = motionEvent.getRawX();
        // Action 0 is ACTION_DOWN.
        if (action == 0) {
            this.downTime = motionEvent.getDownTime();
            if (rawX < this.fragment.pagerMargin) {
                if (this.fragment.currentIndex - 1 >= 0) {
                    ALog.d("MultiSiteFragment", 4, "out side left click");
                    this.fragment.savedIndex = -1;
                }
            } else if (rawX > ((float) DisplayUtil.getScreenWidth((Context) this.fragment.context)) - this.fragment.pagerMargin && this.fragment.entities != null && this.fragment.currentIndex + 1 <= this.fragment.entities.size() - 1) {
                ALog.d("MultiSiteFragment", 4, "out side right click");
                this.fragment.savedIndex = 1;
            }
        }
        // Action 1 is ACTION_UP; every other action goes straight to the pager below.
        if (action == 1) {
            // Pages left only when savedIndex is -1, the release is still inside the left margin
            // and at most 150 ms have passed. Example: margin 40, down at x 10, up at x 12 after
            // 100 ms steps back one page.
            if (this.fragment.savedIndex != -1 || rawX >= this.fragment.pagerMargin || motionEvent.getEventTime() - this.downTime > 150.0f) {
                // The same test for the right margin, using screen width minus the margin as the
                // edge.
                if (this.fragment.savedIndex != 1 || rawX <= ((float) DisplayUtil.getScreenWidth((Context) this.fragment.context)) - this.fragment.pagerMargin || motionEvent.getEventTime() - this.downTime > 150.0f) {
                    ALog.d("MultiSiteFragment", 4, "recover_contain");
                    onTouchEvent = this.fragment.viewPager.onTouchEvent(motionEvent);
                } else {
                    this.fragment.viewPager.setCurrentItem(this.fragment.currentIndex + 1);
                    // The task reads currentIndex when it runs, 300 ms later, not at this moment.
                    this.fragment.multiSitesView.postDelayed(new RightPageSelectTask(this), 300);
                    this.fragment.savedIndex = 0;
                }
            } else {
                this.fragment.viewPager.setCurrentItem(this.fragment.currentIndex - 1);
                this.fragment.multiSitesView.postDelayed(new LeftPageSelectTask(this), 300);
                this.fragment.savedIndex = 0;
            }
        } else {
            onTouchEvent = this.fragment.viewPager.onTouchEvent(motionEvent);
        }
        return onTouchEvent;
    }
}
