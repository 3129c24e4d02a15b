/*
 * Forwards a tap on a nested grid cell to the host's action listener, passing the parent item's
 * position.
 */
package dotc.mobi.swift.browser.adapter;

import android.view.View;

class NavItemClickListener2 implements View.OnClickListener {

	final NavGridAdapter2 adapter;

	NavItemClickListener2(NavGridAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		adapter.host.actionListener.actionOnClick(v, adapter.position);
	}

}
