/*
 * Sends a long press on a nested grid cell to the host's listener with the parent position, and
 * returns true to consume it.
 */
package dotc.mobi.swift.browser.adapter;

import android.view.View;

class NavItemLongClickListener2 implements View.OnLongClickListener {

	final NavGridAdapter2 adapter;

	NavItemLongClickListener2(NavGridAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public boolean onLongClick(View v) {
		adapter.host.actionListener.actionOnLongClick(adapter.position);
		return true;
	}

}
