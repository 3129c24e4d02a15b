/*
 * Saves the text typed in the dialog field as the user agent string. It then replaces the field's
 * content with the agent_custom string resource.
 */
package dotc.mobi.swift.browser.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import dotc.mobi.swift.browser.R;

class UserAgentConfirmListener implements DialogInterface.OnClickListener {

	final SettingsActivity activity;
	final EditText textField;
	
	UserAgentConfirmListener(SettingsActivity activity, EditText textField) {
		this.activity = activity;
		this.textField = textField;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
        // Store changes to the custom user agent string in the settings
		String agent = textField.getText().toString();
        activity.mPreferences.setUserAgentString(agent);
        // Runs after the save, so the replacement text is never stored as the agent.
        textField.setText(activity.getResources().getString(R.string.agent_custom));
    }
}
