/*
 * OK-button handler for the search-engine dialog. It does nothing, because the pick is already
 * applied on tap.
 */
package dotc.mobi.swift.browser.activity;

import android.content.DialogInterface;

class SearchEngineNeutralListener implements DialogInterface.OnClickListener {
    final SearchEngineClickListener parent;

    SearchEngineNeutralListener(SearchEngineClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
