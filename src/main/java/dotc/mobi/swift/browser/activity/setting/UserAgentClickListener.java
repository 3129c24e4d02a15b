/*
 * Click handler that opens a radio dialog of user agents built from the user_agent array, with the
 * saved choice preselected. UserAgentRadioListener saves each pick, and
 * UserAgentDialogConfirmListener is attached to the confirm button.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.view.View;

import com.wellenix.events.Analytics;
import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.view.SysAlertDialog;

import java.util.Arrays;
import java.util.List;

class UserAgentClickListener implements android.view.View.OnClickListener {
	final BrowserSettingActivity activity;

	UserAgentClickListener(BrowserSettingActivity activity) {
		super();       
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Analytics.trackValueEvent("set_browser_ua",
				"click", 1L);
		int ua = activity.mPreferences.getAgentChoose();
		// The saved choice starts at 1 while the dialog index starts at 0, so a saved 3 preselects
		// index 2.
		activity.mAgentChoice = ua;
		List<String> list = Arrays.asList(activity.mContext.getResources()
				.getStringArray(R.array.user_agent));
		SysAlertDialog mSysAlertDialog = new SysAlertDialog(
				activity.mContext, "", activity.mAgentChoice - 1);
		mSysAlertDialog
				.setRadioGroupListener(new UserAgentRadioListener(UserAgentClickListener.this))
				.setRadioGroup(list)
				.setTitleText(
						activity.mContext.getResources().getString(
								R.string.title_user_agent))
				.setConfirmClickListener(
						new UserAgentDialogConfirmListener(UserAgentClickListener.this))
				.show();
	}

}
