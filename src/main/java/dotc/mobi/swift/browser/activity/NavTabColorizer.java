package dotc.mobi.swift.browser.activity;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.ui.widge.tab.SlidingTabLayout;

/**
 * Tab colorizer for AddNavActivity that returns the footbar_menu_tab_color resource for every tab
 * position.
 */
class NavTabColorizer implements SlidingTabLayout.TabColorizer {

	final AddNavActivity activity;

	NavTabColorizer(AddNavActivity activity) {
		this.activity = activity;
	}


	@Override
	public int getIndicatorColor(int position) {
		return activity.getResources().getColor(R.color.footbar_menu_tab_color);
	}
}
