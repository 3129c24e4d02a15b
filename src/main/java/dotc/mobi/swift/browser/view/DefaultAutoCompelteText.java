/*
 * Makes an AutoCompleteTextView filter at any text length, since enoughToFilter always returns
 * true, and keeps its own threshold value with negatives clamped to 0.
 */
package dotc.mobi.swift.browser.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

public class DefaultAutoCompelteText extends AutoCompleteTextView {

	public DefaultAutoCompelteText(Context context) {
		super(context);
	}

	public DefaultAutoCompelteText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DefaultAutoCompelteText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean enoughToFilter() {
		return true;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		if (focused && !TextUtils.isEmpty(getText())) {

		}
	}


	/**
	 * Stored locally and not passed to the superclass; filtering ignores it because enoughToFilter
	 * always returns true.
	 */
	private int myThreshold;
	
	@Override
	public void setThreshold(int threshold) {
		// A negative threshold such as -3 is stored as 0.
		if (threshold <= 0) {
			threshold = 0;
		}
		myThreshold = threshold;
	}
	
	@Override
	public int getThreshold() {
		return myThreshold;
	}
	
}
