/*
 * Click handler that starts DisplaySettingsActivity with an explicit Intent built from the
 * activity's mContext. It logs no analytics event.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Intent;
import android.view.View;

class OpenDisplaySettingsListener implements View.OnClickListener {

	final SettingsActivity activity;
	
	OpenDisplaySettingsListener(SettingsActivity activity) {
		this.activity = activity;
	}
	@Override
    public void onClick(View v) {
        activity.startActivity(new Intent(
                activity.mContext, DisplaySettingsActivity.class));
    }
}
