/*
 * Moves the footbar in step with the top AppBarLayout while the app is in fullscreen mode. The
 * overridden layoutDependsOn, onDependentViewChanged and onLayoutChild each forward to a public
 * helper, so the real logic sits in isDependentView, updateDependentView and layoutFootBar. In
 * fullscreen, the footbar's resting top is captured whenever the app bar is at 0, then shifted
 * down by however far the app bar has scrolled up. Outside fullscreen, the base Behavior's
 * handling is used.
 */
package dotc.mobi.swift.browser.ui;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

import dotc.mobi.swift.browser.activity.BrowserApp;
import dotc.mobi.swift.browser.preferences.AppSettings;
import dotc.mobi.swift.browser.ui.view.FootBarView;

import org.common.io.ScreenUtils;
import org.obroto.alog.ALog;

/**
 * Description : 全屏模式下底部栏随顶部栏移动的CoordinatorLayout行为
 * PackageName :dotc.mobi.swift.browser.ui
 */
public class FootbarBehavior extends CoordinatorLayout.Behavior<FootBarView> {
    private final String tag = "FootbarBehavior";

    private void log(String msg) {
        ALog.d(tag, Log.VERBOSE, msg);
    }

    public FootbarBehavior() {
    }

    /**
     * This is the constructor CoordinatorLayout uses when the behavior is named in a layout
     * attribute; it keeps nothing from context or attrs.
     */
    public FootbarBehavior(Context context, AttributeSet attrs) {
    }

    /**
     * Only an AppBarLayout counts as a dependency, so the footbar reacts to no other sibling.
     */
    public boolean isDependentView(CoordinatorLayout parent, FootBarView child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    /**
     * Holds the footbar top recorded while the app bar was fully shown. It stays 0 until the first
     * capture, and every later shift is added to it.
     */
    int topOffset;

    /**
     * @param child FootBar
     * @param dependency top bar
     */
    public boolean updateDependentView(CoordinatorLayout parent, FootBarView child, View dependency) {
        boolean applied = false;
        AppSettings settings = AppSettings.getInstance();
        if (settings.isFullscreen()) {
            int top = dependency.getTop();
            // The baseline is recaptured every time the app bar sits at 0, so it follows any
            // change in the footbar's own layout.
            if(top == 0){
                topOffset = child.getTop();
            }
            log("onDependentViewChanged :" + top + ",mTop is " + topOffset);
            // The app bar's top goes negative as it scrolls away, so negating it pushes the
            // footbar down by the same distance: with topOffset 1700 and top -56, newTop is 1756.
            int newTop = (-top) + topOffset;
            // Positions in the upper half of the screen are skipped. For example, before any
            // capture topOffset is 0, so top -56 gives 56; on a 1920-pixel screen that is below
            // the 960 limit, and the footbar stays put.
            if(newTop > ScreenUtils.getScreenHeight(BrowserApp.getInstance())/2) {
                ViewHelper.setY(child, newTop);
            }
            // Returns true whenever fullscreen is on, even when setY was skipped above.
            applied = true;
        } else {
            applied = super.onDependentViewChanged(parent, child, dependency);
        }
        return applied;
    }

    /**
     * Defers to the base Behavior's onLayoutChild, which leaves the footbar to CoordinatorLayout's
     * normal layout.
     */
    public boolean layoutFootBar(CoordinatorLayout parent, FootBarView child, int layoutDirection) {
        return super.onLayoutChild(parent, child, layoutDirection);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FootBarView child, View dependency) {
        return isDependentView(parent, child, dependency);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FootBarView child, View dependency) {
        return updateDependentView(parent, child, dependency);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, FootBarView child, int layoutDirection) {
        return layoutFootBar(parent, child, layoutDirection);
    }
}
