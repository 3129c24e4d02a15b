/*
 * Runnable that, when run, opens the settings screen from the host's context.
 */
package dotc.mobi.swift.browser.jsbridge;

import android.content.Intent;

import dotc.mobi.swift.browser.activity.SettingsActivity;

class SettingsTask implements Runnable{

	final BaseJavaScriptInterface host;
	SettingsTask(BaseJavaScriptInterface host) {
		this.host = host;
	}

	@Override
	public void run() {
		Intent intent = new Intent(host.context, SettingsActivity.class);
		host.context.startActivity(intent);
	}
}
