/*
 * Applies a pick from the search-engine dialog. The tapped index selects the tab manager's engine
 * item and makes it current. The same index also picks the label for the settings row from the
 * names array, so both lists must share one order.
 */
package dotc.mobi.swift.browser.activity;

import android.content.DialogInterface;

import dotc.mobi.swift.browser.entity.AppEntity.EngineItem;
import dotc.mobi.swift.browser.manager.AppManager;

class SearchEngineChoiceListener implements DialogInterface.OnClickListener {
    final SearchEngineClickListener parent;
    final String[] engines;

    SearchEngineChoiceListener(SearchEngineClickListener parent, String[] engines) {
        this.parent = parent;
        this.engines = engines;
    }

    @Override
    public void onClick(DialogInterface dialog, int item) {
        AppManager.getInstance().getTabManager()
                .setCurrentEngine((EngineItem) AppManager.getInstance().getTabManager().getEngineItems().get(item));
        parent.activity.mSearchText.setText((engines[item]));
    }
}
