/*
 * Click handler that starts AdvancedSettingsActivity with an explicit Intent built from the
 * activity's mContext. It logs no analytics event.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Intent;
import android.view.View;

class OpenAdvancedSettingsListener implements View.OnClickListener {

	final SettingsActivity activity;
	
	OpenAdvancedSettingsListener(SettingsActivity activity) {
		this.activity = activity;
	}
	@Override
    public void onClick(View v) {
        activity.startActivity(new Intent(
                activity.mContext, AdvancedSettingsActivity.class));
    }
}
