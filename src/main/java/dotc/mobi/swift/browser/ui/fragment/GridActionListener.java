package dotc.mobi.swift.browser.ui.fragment;

import android.view.WindowManager;

import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.view.DragGridView;

/**
 * Drag results on the home grid: a move reorders the sites, a drop on a site's centre merges the
 * two into a folder. Both are saved by the nav data manager.
 */
class GridActionListener implements DragGridView.GridViewActionListener {
    final NavigateFragment fragment;

    GridActionListener(NavigateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPreChange(int dragPostion, int targetPostion) {
        onChange(dragPostion, targetPostion);
    }

    @Override
    public boolean onMerge(int dragPostion, int targetPostion) {
        if (dragPostion >= fragment.navItems.size() || targetPostion >= fragment.navItems.size()) {
            return false;
        }
        return AppManager.getInstance().getTabManager().mergeNavItems(fragment.navItems.get(targetPostion),
                fragment.navItems.get(dragPostion));
    }

    @Override
    public void onChange(int dragPostion, int targetPostion) {
        AppManager.getInstance().getTabManager().moveNavItem(dragPostion, targetPostion);
        fragment.refreshItems();
    }

    /**
     * The home grid is no folder view, so no cell is dragged out of it.
     */
    @Override
    public void onOutView(int position, WindowManager.LayoutParams params) {
    }
}
