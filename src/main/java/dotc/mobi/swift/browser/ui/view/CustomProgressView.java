/*
 * Draws a simulated page-loading bar over an ImageView. A self-reposting runnable samples the
 * bound WebView's real progress and eases a displayed percentage, mFackedProgress, toward it. Each
 * tick calls invalidate, and onDraw paints the filled part, a glowing head and a sliding
 * highlight. updateProgress starts the loop, and stopUpdate(true) hides the bar and resets it so
 * the next load starts fresh.
 */
package dotc.mobi.swift.browser.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import dotc.mobi.swift.browser.R;

import org.obroto.alog.ALog;

public class CustomProgressView extends ImageView {

    private Drawable mDrawable;
    private Drawable mHoloDrawable;
    private Drawable mDrawableMoving;
    /**
     * Widths are in pixels, since they go straight into setBounds.
     */
    public static final int WIDTH_HOLO = 30;
    public static final int WIDTH_MOVING = 20;
    /**
     * Last real progress, 0 to 100, read from the WebView.
     */
    int mProgress;
    /**
     * Displayed percentage. Zero means idle, and updateProgress restarts the loop only from zero.
     */
    float mFackedProgress = 0;
    private int mMovingStartX = 0;
    private int mWidth = 0;
    private int mHeight = 0;
    float mAlpha = 1.0f;
    boolean mVisibleState = true;

    WebView mWebView = null;
    /**
     * Real progress above this stops updateProgress from restarting the bar. From this value up,
     * the runnable steps by 10 and fades the bar out.
     */
    int mFakeEnd = 98;

    public CustomProgressView(Context context) {
        super(context);
        init();
    }

    public CustomProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        this.mHoloDrawable = getResources().getDrawable(R.drawable.shape_grident_progress_holo);
        this.mDrawable = getResources().getDrawable(
                R.drawable.shape_grident_progress_idle);
        this.mDrawableMoving = getResources().getDrawable(R.drawable.shape_grident_progress_holo);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measured size is cached for onDraw, which scales the bar to it.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = getMeasuredWidth();
        final int height = getMeasuredHeight();
        this.mWidth = width;
        this.mHeight = height;

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // For example, at 50% of a 1080 px width, w is 540. The head spans 510 to 540, and the
        // filled part spans 0 to 510.
        int w = (int) (mFackedProgress / 100.0 * this.mWidth);

        // The head is drawn even when w_holo is negative, partly off the left edge. The filled
        // part below is skipped until there is room.
        int w_holo = w - WIDTH_HOLO;
        mHoloDrawable.setAlpha((int) (255 * mAlpha));
        mHoloDrawable.setBounds(w_holo, 0, w_holo + WIDTH_HOLO, mHeight);
        mHoloDrawable.draw(canvas);

        if (w_holo > 0) {
            mDrawable.setAlpha((int) (255 * mAlpha));
            mDrawable.setBounds(0, 0, w_holo, mHeight);
            mDrawable.draw(canvas);
            //已经走过的栏目
        }

        // The highlight moves 6 px per draw and wraps once its right edge passes the head. For
        // example, with w_holo 100, a start of 84 gives 84 + 20 = 104 > 100, so it resets to 0.
        mMovingStartX += 6;
        if (mMovingStartX + WIDTH_MOVING > w_holo) {
            mMovingStartX = 0;
        }
        mDrawableMoving.setAlpha((int) (255 * mAlpha));
        mDrawableMoving.setBounds(mMovingStartX, 0, mMovingStartX
                + WIDTH_MOVING, mHeight);
        mDrawableMoving.draw(canvas);
    }

    /**
     * Setting fake progress to 1 makes it nonzero, so repeated updateProgress calls do not restart
     * the bar. Removing the callback before posting keeps a single loop running.
     */
    private void restartUpdate() {
        mFackedProgress = 1.0f;
        setVisibility(View.VISIBLE);
        removeCallbacks(mRunable);
        post(mRunable);
    }

    /**
     * Forced: hides the bar, restores full alpha, cancels the loop and zeroes both values, so the
     * next updateProgress on the same WebView restarts it.
     */
    final void stopUpdate(boolean force) {
        if (force) {
            this.setVisibility(View.GONE);
            mAlpha = 1.0f;
            this.removeCallbacks(mRunable);
            this.setVisibility(GONE);

            mProgress = 0;
            mFackedProgress = 0;
            ALog.d("updateProgress test:", 2, (mWebView != null ? mWebView.getProgress() : 0) + "");
        } else {
            // Unforced: only mProgress changes, and the loop keeps running. The next tick
            // overwrites it from the WebView.
            mProgress = 100;
        }

    }

    private Runnable mRunable = new Runnable() {

        @Override
        public void run() {
            // With no WebView bound, the bar resets and the loop ends.
            if (mWebView == null) {
                stopUpdate(true);
                return;
            }
            mProgress = mWebView.getProgress();
            double step = 0;

            // The step is chosen by the real progress band. Below 70 it closes a third of the gap,
            // below 90 a quarter, and up to mFakeEnd nothing; at mFakeEnd and above it is 10 with
            // a fade. For example, real 40 with fake 10 gives a step of 10.
            if (mProgress < 70) {
                if (mFackedProgress < mProgress)
                    step = (mProgress - mFackedProgress) / 3f;
            } else if (mProgress < 90) {
                if (mFackedProgress < mProgress)
                    step = (mProgress - mFackedProgress) / 4f;
            } else if (mProgress < mFakeEnd) {
            } else if (mProgress <= 100) {
                step = 10;
                int sc = 10;
                // fade out over the last stretch
                float alphaEnd = 1 - (mFackedProgress - (100 - sc))
                        / sc;
                // With sc 10, alpha is 1 - (fake - 90) / 10. Fake 95 gives 0.5, and any fake of 90
                // or below clamps to full opacity.
                if (alphaEnd < 1) {
                    mAlpha = alphaEnd;
                } else
                    mAlpha = 1.0f;
            }

            // Below 80, a bar ahead of the real value creeps by 0.4. Otherwise it takes the band
            // step.
            if (mFackedProgress < 80) {
                if (mFackedProgress > mProgress) {
                    step = 0.4;
                }
                changeFake(step);
            } else if (mFackedProgress < mFakeEnd) {
                // Between 80 and mFakeEnd, the bar creeps by 0.2 only while behind the real value,
                // and holds otherwise.
                if (mFackedProgress < mProgress)
                    step = 0.2;
                else
                    step = 0;
                changeFake(step);

            } else if (mFackedProgress < 100) {
                // Between mFakeEnd and 100, the bar always creeps by 0.3, whatever the real value.
                changeFake(0.3);
            } else {
                // changeFake does not clamp, so the value can pass 100, for example 95 + 10 = 105.
                // The delay chain treats anything from 100 up as finished.
                changeFake(step);
            }
            invalidate();

            // Ticks get shorter as the bar advances. Delay stays 0 only on the stop branches, and
            // that ends the loop.
            int delay = 0;
            if (mWebView == null && mFackedProgress > 0) {
                stopUpdate(true);
                ALog.d("updateProgress test:", 2, " weview is null");
            } else if (mFackedProgress < 10) {
                delay = 200;
            } else if (mFackedProgress < 30) {
                delay = 100;
            } else if (mFackedProgress < 60) {
                delay = 60;
            } else if (mFackedProgress < 80) {
                delay = 30;
            } else if (mFackedProgress < 100) {
                delay = 20;
            } else {//mFackedProgress >= 100
                stopUpdate(true);
                ALog.d("updateProgress test:", 2, " weview is ok");
            }
            if (delay > 0) {
                // While marked not visible, the bar jumps to at least 70 and ticks every 10 ms.
                if (!mVisibleState) {
                    if (mFackedProgress < 70) {
                        mFackedProgress = 70;
                    }

                    postDelayed(this, 10);
                } else
                    postDelayed(this, delay);
            }
        }
    };

    /**
     * The first call with a new WebView resets the bar and records that WebView without starting
     * the loop. A later call with the same WebView, at a progress up to mFakeEnd while idle,
     * starts it. For example, call A at 5 binds it; call A at 10 restarts the bar.
     */
    public void updateProgress(WebView wevb) {
        int newP = wevb.getProgress();
        if (mWebView != wevb) {
            stopUpdate(true);
            mProgress = newP;
            ALog.d("updateProgress test:", 2, "change weview");
        } else {
            mProgress = newP;
            // The early return skips the restart but not the assignment below, which is unneeded
            // on this branch because the same WebView is already bound.
            if (mFakeEnd < newP) {
                return;
            }
            if (mFackedProgress == 0) {
                ALog.d("updateProgress test:", 2, "visable");
                restartUpdate();
            }
        }
        mWebView = wevb;
    }

    public void setVisibleState(boolean flag){
        mVisibleState = flag;

    }
    /**
     * Package-private so the runnable and tests in this package can nudge the value.
     */
    final void changeFake(double i) {
        mFackedProgress += i;

    }

}
