/*
 * A web view that tells the enclosing ContentViewPager, through the shared static interceptFlag,
 * whether a drag that reaches the page's left or right edge should be taken by the pager.
 * onTouchEvent records each gesture's raw start point and running offset, and overScrollBy reads
 * that offset when the page tries to scroll past an edge. Both still pass the event on to the
 * superclass.
 */
package dotc.mobi.swift.browser.ui.view.webkit;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import dotc.mobi.swift.browser.ui.view.webkit.iface.CustumWebviewInterface;
import dotc.mobi.swift.browser.view.ContentViewPager;

public class InnerSrolledWebView extends CustumWebView {

    public InnerSrolledWebView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
    }

    public InnerSrolledWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public InnerSrolledWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerSrolledWebView(Context context) {
        super(context);
    }

    /**
     * Raw screen coordinates at ACTION_DOWN and the offset from them at the latest ACTION_MOVE;
     * both offsets reset to zero on each down.
     */
    private float startX;
    private float startY;
    private float moveX;
    private float moveY;

    public InnerSrolledWebView(Activity activity, String windowName, boolean isHome){
        super(activity,windowName,isHome);
    }

    public InnerSrolledWebView(Activity activity, CustumWebviewInterface webviewInterface, String url, boolean incognito) {
        super(activity,webviewInterface,url,incognito);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // nowX is 1 for a negative deltaX, which scrolls toward the left edge, and 0 otherwise.
        int nowX= deltaX<0? 1:0;
        // At a horizontal edge, tell the pager whether the gesture is mainly horizontal
        if (Math.abs(deltaX)>Math.abs(deltaY)){
            // Example: at scrollX 0 with deltaX -12 and deltaY 3, a finger offset of moveX 80 and
            // moveY 20 sets the flag to 1; with moveY 100 it sets it to -1.
            if (nowX==1 && scrollX==0){
                if (Math.abs(moveX)>Math.abs(moveY)){
                    ContentViewPager.interceptFlag=1;
                }else {
                    ContentViewPager.interceptFlag=-1;
                }

            }else if (nowX==0 && scrollX==scrollRangeX){
                if (Math.abs(moveX)>Math.abs(moveY)){
                    ContentViewPager.interceptFlag=1;
                }else {
                    ContentViewPager.interceptFlag=-1;
                }
            }
        }

        super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
        // The superclass still performs the overscroll, but false is returned whatever it reports.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action=event.getAction();
        float x=event.getRawX();
        float y=event.getRawY();
        switch (action){
            case MotionEvent.ACTION_DOWN:
                startX=x;
                moveX=0;
                startY=y;
                moveY=0;
                break;
            case MotionEvent.ACTION_MOVE:
                moveX=x-startX;
                moveY=y-startY;
                break;
        }
        return super.onTouchEvent(event);
    }
}
