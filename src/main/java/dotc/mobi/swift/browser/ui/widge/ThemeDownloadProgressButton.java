/*
 * A frame that inflates its own layout and shows download progress by setting an inner image
 * view's width to a fraction of the frame's measured width.
 */
package dotc.mobi.swift.browser.ui.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import dotc.mobi.swift.browser.R;

import org.obroto.alog.ALog;

public class ThemeDownloadProgressButton extends FrameLayout {

    View rootView;
    View imageView;


    public ThemeDownloadProgressButton(Context context) {
	super(context);
	init();
    }

    public ThemeDownloadProgressButton(Context context, AttributeSet attrs) {
	super(context, attrs);
	init();
    }

    public ThemeDownloadProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
	super(context, attrs, defStyleAttr);
	init();
    }

    private void init(){

	// With this frame as root, the layout is attached to it, and the returned view is this frame.
	rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_theme_progressbutton, this);
	imageView = rootView.findViewById(R.id.imageView);
    }

    /**
     * progress is a fraction and is not clamped: a measured width of 400 and progress 0.25 give
     * 100 px; before the first measure the width is 0, so the bar stays at 0.
     */
    public void updateProgress(double progress) {
	int parentWidth = rootView.getMeasuredWidth();
	// The image view's params must be FrameLayout params, or the cast throws.
	FrameLayout.LayoutParams params = (LayoutParams) imageView.getLayoutParams();
	int currentProgress = (int) (parentWidth * progress);
	ALog.d("ThemeDownloadProgressButton",2,"progress:"+progress+",current progress:"+currentProgress);
	params.width=currentProgress;
	imageView.setLayoutParams(params);
	imageView.invalidate();
    }

}
