/*
 * Gives the AddCityActivity text field focus and opens the soft keyboard for it. The
 * InputMethodManager is stored on the activity's inputManager field.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

class ShowKeyboardRunnable implements Runnable {

	final AddCityActivity activity;
	
	ShowKeyboardRunnable(AddCityActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void run() {
        // Activate the text view and focus it
        activity.auto.setFocusableInTouchMode(true);
        // Made focusable in touch mode first, because in touch mode requestFocus fails for views
        // that are not.
        activity.auto.requestFocus();

        // Show the soft keyboard
        activity.inputManager = (InputMethodManager) activity.auto.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        activity.inputManager.showSoftInput(activity.auto, 0);
    }
}
