/*
 * Tab colorizer for the sliding tab strip that gives every tab's indicator the same color.
 */
package dotc.mobi.swift.browser.activity;

import android.content.Context;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.ui.widge.tab.SlidingTabLayout;

/* package */ class BookMarkTabColorizer implements SlidingTabLayout.TabColorizer {
    
    final Context activity;
    
    BookMarkTabColorizer(final Context activity) {
        this.activity = activity;
    }
    
    @Override
    public int getIndicatorColor(int position) {
        // The position is ignored, and the color is looked up from resources on each call.
        return activity.getResources().getColor(R.color.footbar_menu_tab_color);
    }
}
