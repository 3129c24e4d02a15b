/*
 * Drag rules for the navigation grid, checked against the fragment's item list and edit flag.
 */
package dotc.mobi.swift.browser.ui.fragment;

import org.obroto.alog.ALog;

// The first four grid items are fixed: they can neither be moved nor merged into folders.
class NavigateDragPolicy implements GridViewDelegate {
    final NavigateFragment fragment;

     NavigateDragPolicy( NavigateFragment navigateFragment) {
        this.fragment = navigateFragment;
    }

    @Override
    public boolean canChange(int i) {
        // Positions 0 to 3 give false and anything above gives true; no upper bound is checked
        // here.
        if (i > 3) {
            return true;
        }
        return false;
    }

    @Override
    public boolean canMerge(int dragPosition, int targetPosition) {
        boolean must = false;
        // Both positions must lie inside the item list and beyond the fixed four, and a dragged
        // folder never merges. Example: dragging item 5 onto 2 gives false; onto 6 it gives true
        // if item 5 is not a folder.
        if (dragPosition < this.fragment.navItems.size() && targetPosition < this.fragment.navItems.size() && dragPosition > 3 && targetPosition > 3) {
            if (this.fragment.navItems.get(dragPosition).mIsDir) {
                ALog.d("BR_NavigateFragment", 2, "isMerge:from false");
            } else {
                // Already known to be true here, because the outer test checked it.
                must = targetPosition > 3;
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
