/*
 * Opens the user-agent dialog from general settings. It reloads the saved 1-based choice into the
 * activity and checks the matching row. It then attaches handlers for picks, the OK button and
 * cancellation.
 */
package dotc.mobi.swift.browser.activity;

import android.app.AlertDialog;
import android.view.View;

import dotc.mobi.swift.browser.R;

class UserAgentClickListener implements View.OnClickListener {
    final GeneralSettingsActivity activity;

    UserAgentClickListener(GeneralSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder agentChooser = new AlertDialog.Builder(activity.mActivity);
        agentChooser.setTitle(activity.getResources().getString(R.string.title_user_agent));
        activity.mAgentChoice = activity.mPreferences.getAgentChoose();
        // Subtracting one turns the stored choice into the dialog's 0-based index, so 4 for custom
        // becomes 3.
        agentChooser.setSingleChoiceItems(R.array.user_agent, activity.mAgentChoice - 1,
                new UserAgentChoiceListener(this));
        agentChooser.setNeutralButton(activity.getResources().getString(R.string.action_ok), new UserAgentNeutralListener(this));
        agentChooser.setOnCancelListener(new UserAgentCancelListener(this));
        agentChooser.show();
    }
}
