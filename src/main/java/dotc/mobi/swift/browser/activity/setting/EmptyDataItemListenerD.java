/*
 * Cookies checkbox on the clear-data screen: it raises or lowers the activity's selectedNum count
 * of checked items and saves the choice through setClearCookies. No floor is applied to the count.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.widget.CompoundButton;

class EmptyDataItemListenerD implements android.widget.CompoundButton.OnCheckedChangeListener {
	final EmptyDataActivity activity;

	EmptyDataItemListenerD(EmptyDataActivity activity) {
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
		activity.mPreferences.setClearCookies(isChecked);
	}

}
