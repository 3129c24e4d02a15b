/*
 * Checkbox on the clear-data screen: it raises or lowers the shared selectedNum count of checked
 * items and saves the choice through setClearTabForm.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.widget.CompoundButton;

class EmptyDataItemListenerG implements android.widget.CompoundButton.OnCheckedChangeListener {
	final EmptyDataActivity activity;

	EmptyDataItemListenerG(EmptyDataActivity activity) {
		super();       
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.selectedNum++;
		} else {
			activity.selectedNum--;
		}
		activity.mPreferences.setClearTabForm(isChecked);
	}

}
