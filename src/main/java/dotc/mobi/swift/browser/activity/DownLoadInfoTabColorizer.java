/*
 * Supplies the tab indicator color for the download info screen. Every position gets the same
 * color resource, so the position argument has no effect.
 */
package dotc.mobi.swift.browser.activity;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.ui.widge.tab.SlidingTabLayout.TabColorizer;

class DownLoadInfoTabColorizer implements TabColorizer {
    final DownLoadInfoActivity activity;

    DownLoadInfoTabColorizer(DownLoadInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getIndicatorColor(int position) {
        return activity.getResources().getColor(R.color.footbar_menu_tab_color);
    }
}
