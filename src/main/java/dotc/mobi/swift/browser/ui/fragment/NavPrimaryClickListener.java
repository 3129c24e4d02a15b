/*
 * Click handler that calls the navigation fragment's openSearch, whatever view was clicked.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;

class NavPrimaryClickListener implements View.OnClickListener {
    final NavigateFragment fragment;

     NavPrimaryClickListener( NavigateFragment navigateFragment) {
        this.fragment = navigateFragment;
    }

    @Override
    public void onClick( View view) {
        this.fragment.openSearch();
    }
}
