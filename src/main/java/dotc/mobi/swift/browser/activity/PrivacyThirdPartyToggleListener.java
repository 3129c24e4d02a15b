/*
 * Click handler for the third-party option. On Lollipop (API 21) and later it inverts
 * cbThirdParty. On older versions it leaves the checkbox unchanged and shows a toast with the
 * available_lollipop string.
 */
package dotc.mobi.swift.browser.activity;

import android.os.Build;
import android.view.View;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.helper.BitmapProcessor;

class PrivacyThirdPartyToggleListener implements View.OnClickListener {
    final PrivacySettingsActivity activity;

    PrivacyThirdPartyToggleListener(PrivacySettingsActivity settingsActivity) {
        activity = settingsActivity;
    }

    @Override
    public void onClick(View v) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.cbThirdParty.setChecked(!activity.cbThirdParty.isChecked());
        } else {
            BitmapProcessor.showToast(activity.mContext, activity.mContext.getString(R.string.available_lollipop));
        }
    }
}
