/*
 * Click handler that takes the local theme list out of edit mode. Unlike the bookmark cancel
 * button, it clears no selection first.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;
import android.view.View.OnClickListener;

class LocalThemeCancelListener implements OnClickListener {
    final ThemeSettingsLocalFragment fragment;

    LocalThemeCancelListener(ThemeSettingsLocalFragment localFragment) {
        fragment = localFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.setEditMode(false);
    }
}
