/*
 * Answers the content pager's questions from the navigation fragment. Drag state comes from its
 * grid view and edit state from the fragment; stopDrag always returns false and stops nothing.
 */
package dotc.mobi.swift.browser.ui.fragment;

import dotc.mobi.swift.browser.view.ContentViewPager.ContentPageDelegate;

class NavContentPageDelegate implements ContentPageDelegate {
    final NavigateFragment fragment;

     NavContentPageDelegate( NavigateFragment navigateFragment) {
        this.fragment = navigateFragment;
    }

    @Override
    public boolean isDrag() {
        return this.fragment.gridView.isDrag();
    }

    @Override
    public boolean stopDrag() {
        return false;
    }

    @Override
    public boolean isEdit() {
        return this.fragment.isEditMode();
    }
}
