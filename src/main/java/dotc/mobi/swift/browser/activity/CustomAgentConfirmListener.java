/*
 * Handles the confirm button of the custom user-agent dialog. It stores the typed text as the
 * user-agent string in the settings activity's preferences and relabels the agent row as custom.
 * The text is saved exactly as typed, even when it is empty.
 */
package dotc.mobi.swift.browser.activity;

import android.content.DialogInterface;
import android.widget.EditText;

import dotc.mobi.swift.browser.R;

class CustomAgentConfirmListener implements DialogInterface.OnClickListener {
    final GeneralSettingsActivity activity;
    final EditText editText;

    CustomAgentConfirmListener(GeneralSettingsActivity activity, EditText editText) {
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String agentString = editText.getText().toString();
        activity.mPreferences.setUserAgentString(agentString);
        activity.mAgentTextView.setText((activity.getResources().getString(R.string.agent_custom)));
    }
}
