/*
 * Handles touches on one site card. The card follows vertical finger movement, and on release it
 * either slides out upward so its tab is closed or springs back to Y 0. A short tap also opens it
 * full screen through a scaled copy of its snapshot. The velocity tracker is obtained lazily and
 * released on every action except down and move. The fragment's pendingCount is reset on each down
 * so that UpGlideEndListener can post a delete again.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.nineoldandroids.animation.AnimatorSet;

import dotc.mobi.swift.browser.entity.BrowserViewEntity;
import dotc.mobi.swift.browser.view.CImageView;

import org.obroto.alog.ALog;

class SwipeDismissTouchListener implements View.OnTouchListener {
    /**
     * Null between gestures; the next event after a release obtains a new one.
     */
    VelocityTracker velocityTracker;
    final BrowserViewEntity entity;
    final MultiSitesFragment fragment;
    final RelativeLayout layout;
    /**
     * Raw Y of the last accepted event; a held small step leaves it unchanged.
     */
    private float lastRawY;
    final int position;
    private float downTime;
    /**
     * The card's Y at the down event, used to tell a tap from a drag.
     */
    private float downY;
    final CImageView view;

     SwipeDismissTouchListener( MultiSitesFragment multiSitesFragment,  RelativeLayout relativeLayout, int i,  CImageView cImageView,  BrowserViewEntity browserViewEntity) {
        this.fragment = multiSitesFragment;
        this.layout = relativeLayout;
        this.position = i;
        this.view = cImageView;
        this.entity = browserViewEntity;
    }

    @Override
    public boolean onTouch( View view,  MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        float rawX = motionEvent.getRawX();
        float rawY = motionEvent.getRawY();
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }
        this.velocityTracker.addMovement(motionEvent);
        ViewConfiguration viewConfiguration = ViewConfiguration.get(this.fragment.getActivity());
        Spring createSpring;
        float eventTime;
        float y;
        int measuredHeight;
        float abs;
        int width;
        RelativeLayout.LayoutParams layoutParams;
        float width2;
        ImageView imageView;
        AnimatorSet scaleAnimation;
        // Action 0 is ACTION_DOWN.
        if (action == 0) {
            this.downTime = motionEvent.getDownTime();
            this.downY = ViewCompat.getY(view);
            this.fragment.pendingCount = 0;
        } else if (action == 2) {
            eventTime = rawY - this.lastRawY;
            // Steps smaller than a fifth of the touch slop are held until they add up past it. For
            // example, a slop of 24 px holds steps of 4.8 px or less.
            if (Math.abs(eventTime) * 5.0f > ((float) viewConfiguration.getScaledTouchSlop())) {
                // The card moves by the whole step, including any earlier held steps that have
                // added up.
                ViewCompat.setY(view, ViewCompat.getY(view) + eventTime);
            } else {
                rawY = this.lastRawY;
            }
        } else if (action == 1) {
            // eventTime and y both hold the card's Y at release; eventTime drives the dismiss
            // test, and y is used as the spring start and in the tap test.
            eventTime = ViewCompat.getY(view);
            measuredHeight = view.getMeasuredHeight();
            y = ViewCompat.getY(view);
            // Velocity in pixels per second; a negative value means upward.
            this.velocityTracker.computeCurrentVelocity(1000);
            abs = this.velocityTracker.getYVelocity();
            this.velocityTracker.clear();
            this.velocityTracker.recycle();
            this.velocityTracker = null;
            ALog.d("Velocity Tracker", 2, "yVelocity:" + abs);
            // Dragged up past half its height, or flung up fast: slide out and close; otherwise spring back.
            if ((eventTime < 0.0f && Math.abs(eventTime) * 2.0f > ((float) measuredHeight)) || (-abs > 1500.0f && eventTime < 0.0f)) {
                // Example for the test above: with height 400, Y -250 gives 500 > 400 and
                // dismisses. Y -50 at -2000 px/s is a fling and dismisses, while -800 px/s springs
                // back. The card animates to minus its height in 200 ms, then UpGlideEndListener
                // acts.
                ViewCompat.animate(view).y((float) (-measuredHeight)).setDuration(200).setListener(new UpGlideEndListener(this)).setInterpolator(new AccelerateDecelerateInterpolator()).start();
            } else {
                // Each spring-back builds a new spring system with tension 400 and friction 23,
                // running from 0 to 1.
                createSpring = SpringSystem.create().createSpring();
                createSpring.setSpringConfig(new SpringConfig(400.0d, 23.0d));
                createSpring.addListener(new SpringSlideListener(this, view, y));
                createSpring.setEndValue(1.0d);
            }
            // A short tap opens the site full screen.
            if (motionEvent.getEventTime() - this.downTime <= 150.0f && Math.abs(y - this.downY) < ((float) (viewConfiguration.getScaledTouchSlop() / 3))) {
                // The tap branch runs in addition to the dismiss or spring chosen above. The slop
                // is divided as an integer, so a slop of 24 allows under 8 px of movement.
                width = ((WindowManager) this.fragment.getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
                layoutParams = new RelativeLayout.LayoutParams(this.view.getWidth(), this.view.getHeight());
                // Rule 13 is RelativeLayout.CENTER_IN_PARENT, so the copy is centred at the card's
                // size.
                layoutParams.addRule(13);
                // Scale factor from the card to the screen width; a screen of 1080 over a card of
                // 540 gives 2.
                width2 = ((float) width) / ((float) this.view.getWidth());
                imageView = new ImageView(this.fragment.context);
                imageView.setImageBitmap(this.entity.getWebViewShotcutBitmap());
                imageView.setLayoutParams(layoutParams);
                this.fragment.rootLayout.addView(imageView);
                // Hides the pager while the copied image scales.
                this.fragment.viewPager.setVisibility(View.GONE);
                scaleAnimation = this.fragment.scaleAnimation(imageView, width2);
                // A tag of 0 becomes -1; any other tag is left as it is.
                if (this.entity.getTag() == 0) {
                    this.entity.setTag(-1);
                }
                // With no animation, the fragment is removed at once.
                if (scaleAnimation != null) {
                    scaleAnimation.start();
                } else {
                    this.fragment.removeFragment();
                }
                // The current page is set after the animation has started or the fragment has been
                // removed; a null tab manager skips this step.
                if (this.fragment.tabManager != null) {
                    this.fragment.tabManager.setCurrentPage(this.position);
                }
            }
        } else if (action == 3) {
            // Action 3 is ACTION_CANCEL. SpringSettleListener scales the live Y rather than a
            // fixed start value.
            createSpring = SpringSystem.create().createSpring();
            createSpring.setSpringConfig(new SpringConfig(400.0d, 23.0d));
            createSpring.addListener(new SpringSettleListener(this, view));
            createSpring.setEndValue(1.0d);
            this.velocityTracker.clear();
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        } else {
            // Any other action code only releases the tracker.
            this.velocityTracker.clear();
            this.velocityTracker.recycle();
            this.velocityTracker = null;
        }
        // Updated for every action except a held small move, so the first move measures from the down point.
        this.lastRawY = rawY;
        // Returning true consumes every event, so the view's own touch handling never runs.
        return true;
    }
}
