/*
 * Handles callbacks from the navigation merge view. On dismiss it detaches that view from the
 * activity's root view, then either switches edit mode or refreshes the grid. When an item is
 * handed over, it clears the item's folder flag, saves it, and refreshes.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.graphics.Rect;
import android.view.WindowManager;

import dotc.mobi.swift.browser.activity.SwiftBrowserActivity;
import dotc.mobi.swift.browser.entity.AppEntity.NavItem;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.view.NavMergeView.NavMergeViewDelegate;

class NavMergeDelegate implements NavMergeViewDelegate {
    final NavigateFragment fragment;

     NavMergeDelegate( NavigateFragment navigateFragment) {
        this.fragment = navigateFragment;
    }

    @Override
    public void onViewDismiss( Rect rect, boolean z) {
        ((SwiftBrowserActivity) this.fragment.getActivity()).getRootView().removeView(this.fragment.mergeView);
        // Only one of the two runs: setEditMode when the requested mode differs, otherwise a plain
        // refresh.
        if (z != this.fragment.editMode) {
            this.fragment.setEditMode(z);
        } else {
            this.fragment.refreshItems();
        }
    }

    @Override
    public void transportWindowView( NavItem navItem,  WindowManager.LayoutParams layoutParams) {
        navItem.mIsDir = false;
        // The grid drag is stopped only if the save succeeds; the items are refreshed either way.
        if (AppManager.getInstance().getTabManager().saveNavItem(navItem)) {
            this.fragment.gridView.stopDrag();
        }
        this.fragment.refreshItems();
    }
}
