/*
 * Select-all toggle for the local theme list. It deselects all themes when the fragment's flag
 * says all are selected and otherwise selects all. The flag is only read here, and the load
 * callback updates it.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class LocalSelectAllListener implements OnClickListener {
    final ThemeSettingsLocalFragment fragment;

    LocalSelectAllListener(ThemeSettingsLocalFragment localFragment) {
        fragment = localFragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.selectAllChecked) {
            fragment.adapter.setUnSelectedAll();
        } else {
            fragment.adapter.setSelectedAll();
        }
    }
}
