/*
 * Click handler that calls the navigation fragment's openQrCode, whatever view was clicked.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;

class NavSecondaryClickListener implements View.OnClickListener {
    final NavigateFragment fragment;

     NavSecondaryClickListener( NavigateFragment navigateFragment) {
        this.fragment = navigateFragment;
    }

    @Override
    public void onClick( View view) {
        this.fragment.openQrCode();
    }
}
