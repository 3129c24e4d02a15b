package dotc.mobi.swift.browser.entity;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Views that belong to a web page.
 */
public class WebViewEntity {

    /** Black full screen frame that holds a page's custom view (video) and takes all touches. */
    public static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context context) {
            super(context);
            setBackgroundColor(0xff000000);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            return true;
        }
    }
}
