/*
 * Frame layout that coordinates touch interception with a ContentPageDelegate. While the delegate
 * reports edit mode, it asks its ancestors not to intercept. When the layout itself decides to
 * intercept outside edit mode, it tells the delegate to stop dragging.
 */
package dotc.mobi.swift.browser.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import org.obroto.alog.ALog;

public class NavFrameLayout extends FrameLayout{
	
	ContentViewPager.ContentPageDelegate mContentPageDelegate;
	
	public void setContentPageDelegate(ContentViewPager.ContentPageDelegate delegate){
		mContentPageDelegate = delegate;
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		
		boolean interept = super.onInterceptTouchEvent(ev);
		
		// The delegate must be set before any touch arrives, since it is read without a null
		// check. The returned decision is the frame's own and is never altered here.
		if(mContentPageDelegate.isEdit()){
			ALog.d("onInterceptTouchEvent", 2, " frame draging");
			getParent().requestDisallowInterceptTouchEvent(true);
		}else if(interept){
			mContentPageDelegate.stopDrag();
			ALog.d("onInterceptTouchEvent", 2, "frame not draging");
		}
		return interept;
	}

	public NavFrameLayout(Context context) {
        super(context);
    }

    public NavFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
