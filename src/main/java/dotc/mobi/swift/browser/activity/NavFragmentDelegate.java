/*
 * Acts as the navigation browser view's delegate. Back hides that view through the activity, the
 * title is the localized navigation string, and isShowNav always returns true.
 */
package dotc.mobi.swift.browser.activity;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.ui.view.webkit.NavFinalBrowserView;

/*package*/ class NavFragmentDelegate implements NavFinalBrowserView.NavFinalBrowserViewDelegate {
    final SwiftBrowserActivity activity;

    /*package*/ NavFragmentDelegate(SwiftBrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNavBack() {
        activity.hideNavBrowserview();
    }

    @Override
    public String navTitle() {
        return activity.getResources().getText(R.string.navigation).toString();
    }

    @Override
    public boolean isShowNav() {
        return true;
    }
}
