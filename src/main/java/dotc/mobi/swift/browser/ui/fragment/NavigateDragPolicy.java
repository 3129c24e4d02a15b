package dotc.mobi.swift.browser.ui.fragment;

import dotc.mobi.swift.browser.entity.AppEntity.NavItem;

import org.obroto.alog.ALog;

// The first four grid items are fixed: they can neither be moved nor merged into folders.
class NavigateDragPolicy implements GridViewDelegate {
    final NavigateFragment fragment;

     NavigateDragPolicy( NavigateFragment navigateFragment) {
        this.fragment = navigateFragment;
    }

    @Override
    public boolean canChange(int i) {
        // Indexes 0 to 3 are fixed, so index 4 is the first movable item.
        if (i > 3) {
            return true;
        }
        return false;
    }

    @Override
    public boolean canMerge(int i, int i2) {
        boolean must = false;
        // Both indexes must be in range and past the fixed four. A folder is never merged into
        // another item.
        if (i < this.fragment.navItems.size() && i2 < this.fragment.navItems.size() && i > 3 && i2 > 3) {
            if (((NavItem) this.fragment.navItems.get(i)).mIsDir) {
                ALog.d("BR_NavigateFragment", 2, "isMerge:from false");
            } else {
                NavItem navItem = (NavItem) this.fragment.navItems.get(i2);
                must = i2 > 3;
            }
        }
        return must;
    }

    @Override
    public boolean isEditing() {
        return this.fragment.editMode;
    }

    @Override
    public boolean isFolderView() {
        return false;
    }
}
