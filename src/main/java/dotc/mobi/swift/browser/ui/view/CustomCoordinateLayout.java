/*
 * A CoordinatorLayout that treats its first child as an AppBarLayout. It reports that bar's top
 * offset and whether the bar is at rest. Every helper casts child 0, so it throws
 * ClassCastException if another view comes first. Nested-scroll stops are only logged.
 */
package dotc.mobi.swift.browser.ui.view;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

import org.common.io.ScreenUtils;
import org.obroto.alog.ALog;

public class CustomCoordinateLayout extends CoordinatorLayout {
    public CustomCoordinateLayout(Context context) {
        super(context);
    }

    public CustomCoordinateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomCoordinateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onStopNestedScroll(View target) {
        super.onStopNestedScroll(target);

        // Logging happens after super, so the base behaviour completes first.
        log("onStopNestedScroll");

        log("childCount:" + getChildCount());

        ((CoordinatorLayout.LayoutParams) ((AppBarLayout) getChildAt(0)).getLayoutParams()).getBehavior();
    }

    private void log(String message){
        String tag = "CustomCoordinateLayout";
        ALog.d(tag, 2, "message is " + message);
    }

    public int getAppBarLayoutTop(){
        return ((AppBarLayout)getChildAt(0)).getTop();
    }

    public boolean isStable(){

        boolean result = false;
        AppBarLayout appBarLayout = (AppBarLayout)getChildAt(0);
        // At rest means fully expanded, with top 0, or pushed up by exactly 50dp converted to
        // pixels. Any offset in between means the bar is mid-scroll and false is returned.
        if( appBarLayout.getTop() == 0 || appBarLayout.getTop() == -ScreenUtils.dp2px(getContext(), 50) ){
            result = true;
        }
        log("isStable:" + result + "  top:" + appBarLayout.getTop());
        return result;
    }
}
