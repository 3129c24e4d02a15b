/*
 * Applies a pick in the user-agent dialog. The 0-based index is first saved as a 1-based choice
 * number, and then the settings row label is set for that number. Choice 4 also opens the custom
 * agent editor, whose confirm handler stores the typed string.
 */
package dotc.mobi.swift.browser.activity;

import android.content.DialogInterface;

import dotc.mobi.swift.browser.R;

class UserAgentChoiceListener implements DialogInterface.OnClickListener {
    final UserAgentClickListener parent;

    UserAgentChoiceListener(UserAgentClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        // Saving first keeps the stored number aligned with what UserAgentClickListener preselects
        // next time. For example, item 2 is stored as 3 and shown as mobile.
        parent.activity.mPreferences.setAgentChoose(item + 1);
        switch (item + 1) {
            case 1:
                parent.activity.mAgentTextView.setText(parent.activity.getResources().getString(R.string.agent_default));
                break;
            case 2:
                parent.activity.mAgentTextView.setText(parent.activity.getResources().getString(R.string.agent_desktop));
                break;
            case 3:
                parent.activity.mAgentTextView.setText(parent.activity.getResources().getString(R.string.agent_mobile));
                break;
            case 4:
                parent.activity.mAgentTextView.setText(parent.activity.getResources().getString(R.string.agent_custom));
                parent.activity.agentPicker();
                break;
            default:
                break;
        }
    }
}
