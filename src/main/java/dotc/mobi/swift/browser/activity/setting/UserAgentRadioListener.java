/*
 * Radio handler for the user agent dialog: it saves the picked index plus one as the agent choice,
 * logs the index as an analytics label, and sets the agent label on the settings screen to match.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.widget.RadioGroup;

import com.wellenix.events.Analytics;
import dotc.mobi.swift.browser.R;

class UserAgentRadioListener implements RadioGroup.OnCheckedChangeListener {
    final UserAgentClickListener parent;

    UserAgentRadioListener(UserAgentClickListener parent) {
        super();       
        this.parent = parent;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Adding one keeps the saved value starting at 1, matching the minus one used to
        // preselect, so index 0 saves 1.
        parent.activity.mPreferences.setAgentChoose(checkedId + 1);
        Analytics.trackLabelEvent("set_browser_ua",
                checkedId + "", 1L);
        // Indices outside 0 to 3 are still saved and logged but leave the label unchanged.
        switch (checkedId) {
        case 0:
            // Any exception while setting the label is printed and swallowed, so the choice saved
            // above stays in place.
            try {
                parent.activity.mAgentTextView.setText(parent.activity.
                        getResources().getString(R.string.agent_default));
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 1:
            try {
                parent.activity.mAgentTextView.setText(parent.activity.
                        getResources().getString(R.string.agent_desktop));
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 2:
            try {
                parent.activity.mAgentTextView.setText(parent.activity.
                        getResources().getString(R.string.agent_mobile));
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case 3:
            try {
                parent.activity.mAgentTextView.setText(parent.activity.
                        getResources().getString(R.string.agent_custom));
                // Index 3 also opens the custom agent input through agentPicker, after the label
                // has been set.
                parent.activity.agentPicker();
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;

        default:
            break;
        }
    }
}
