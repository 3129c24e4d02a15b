/*
 * Click handler bound to one site position, fixed when the listener is created; a click closes
 * that tab through the fragment, passing true.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.view.View;

class SiteClickListener implements View.OnClickListener {
    final MultiSitesFragment fragment;
    final int position;

     SiteClickListener( MultiSitesFragment multiSitesFragment, int i) {
        this.fragment = multiSitesFragment;
        this.position = i;
    }

    @Override
    public void onClick( View view) {
        this.fragment.closeTab(this.position, true);
    }
}
