/*
 * Routes taps on the top bar's two buttons to the bar's TopbarCallback by view id. It ignores taps
 * while no callback is set and ignores any other view.
 */
package dotc.mobi.swift.browser.ui.view;

import android.view.View;

import dotc.mobi.swift.browser.R;

class NavTopbarClickListener implements View.OnClickListener {
    final NavTopbar navTopbar;
    NavTopbarClickListener(NavTopbar ct) {
         this.navTopbar = ct;
    }

    @Override
    public void onClick(View v) {
        // The callback is read at tap time, so one set after the listener was bound still receives
        // taps.
        if (navTopbar.mNavTopBarInterface != null) {
            switch (v.getId()) {
                case R.id.button_left:
                    navTopbar.mNavTopBarInterface.onLeft();
                    break;
                case R.id.button_right:
                    navTopbar.mNavTopBarInterface.onRight();
                    break;
                default:
                    break;
            }
        }
    }
}
