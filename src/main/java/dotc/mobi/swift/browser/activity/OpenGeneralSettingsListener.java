/*
 * Click handler that starts GeneralSettingsActivity with an explicit Intent built from the
 * activity's mContext. It logs no analytics event.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Intent;
import android.view.View;

class OpenGeneralSettingsListener implements View.OnClickListener {

	final SettingsActivity activity;
	
	OpenGeneralSettingsListener(SettingsActivity activity) {
		this.activity = activity;
	}
	@Override
    public void onClick(View v) {
        activity.startActivity(new Intent(
                activity.mContext, GeneralSettingsActivity.class));
    }
}
