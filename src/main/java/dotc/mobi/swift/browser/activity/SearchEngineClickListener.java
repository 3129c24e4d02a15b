/*
 * Opens the search-engine dialog from general settings. It lists engine names from the tab manager
 * and preselects the current engine by its stored position. SearchEngineChoiceListener applies
 * picks using the same names array, and the OK button only closes the dialog.
 */
package dotc.mobi.swift.browser.activity;

import android.app.AlertDialog;
import android.view.View;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.manager.AppManager;

class SearchEngineClickListener implements View.OnClickListener {
    final GeneralSettingsActivity activity;

    SearchEngineClickListener(GeneralSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AlertDialog.Builder engineChooser = new AlertDialog.Builder(activity.mActivity);
        engineChooser.setTitle(activity.getResources().getString(R.string.title_search_engine));
        String[] engines = AppManager.getInstance().getTabManager().getEngineNames();
        // The current engine's mPostion must be a valid index into the names array, or the wrong
        // row will be checked.
        engineChooser.setSingleChoiceItems(engines, AppManager.getInstance().getTabManager().getCurrentEngine().mPostion,
                new SearchEngineChoiceListener(this, engines));
        engineChooser.setNeutralButton(activity.getResources().getString(R.string.action_ok), new SearchEngineNeutralListener(this));
        engineChooser.show();
    }
}
