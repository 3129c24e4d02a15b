package dotc.mobi.swift.browser.activity;

import android.view.View;
import android.widget.CheckBox;

/**
 * Lets the whole row toggle the box; setChecked also fires the box's own change listener when the
 * state changes.
 */
class CheckBoxToggleListener implements View.OnClickListener {

	final SettingsActivity activity;
	final CheckBox checkBox;
	
	CheckBoxToggleListener(SettingsActivity activity, CheckBox checkBox) {
		this.activity = activity;
		this.checkBox = checkBox;
	}
	
	@Override
    public void onClick(View v) {
        // Click the CheckBox when the user clicks the whole view
        checkBox.setChecked(!checkBox.isChecked());
    }
}
