/*
 * Dialog button handler for entering a custom user agent: it saves the typed text as the user
 * agent string and sets the agent label on the settings screen to the custom entry.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.content.DialogInterface;
import android.widget.EditText;

import dotc.mobi.swift.browser.R;

class CustomAgentDialogListener implements
		android.content.DialogInterface.OnClickListener {
	final BrowserSettingActivity activity;
	final EditText editText;

	CustomAgentDialogListener(BrowserSettingActivity activity,
			EditText editText) {
		super();       
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// No trimming or empty check happens, so the text is passed on exactly as typed.
		String agent = editText.getText().toString();
		activity.mPreferences.setUserAgentString(agent);
		activity.mAgentTextView.setText(activity.getResources().getString(
				R.string.agent_custom));
	}

}
