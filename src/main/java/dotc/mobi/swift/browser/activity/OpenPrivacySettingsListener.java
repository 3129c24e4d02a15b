/*
 * Click handler that starts PrivacySettingsActivity with an explicit Intent built from the
 * activity's mContext. It logs no analytics event.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Intent;
import android.view.View;

class OpenPrivacySettingsListener implements View.OnClickListener {

	final SettingsActivity activity;
	
	OpenPrivacySettingsListener(SettingsActivity activity) {
		this.activity = activity;
	}
	@Override
    public void onClick(View v) {
        activity.startActivity(new Intent(
                activity.mContext, PrivacySettingsActivity.class));
    }
}
