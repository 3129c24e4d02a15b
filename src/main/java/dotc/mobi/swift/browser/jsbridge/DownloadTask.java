/*
 * Posted to the main thread, it starts DownLoadInfoActivity from the host's context, which
 * goDownLoad has already checked is non-null.
 */
package dotc.mobi.swift.browser.jsbridge;

import android.content.Intent;

import dotc.mobi.swift.browser.activity.DownLoadInfoActivity;

class DownloadTask implements Runnable{

	final BaseJavaScriptInterface host;
	DownloadTask(BaseJavaScriptInterface host) {
		this.host = host;
	}

	@Override
	public void run() {
		Intent intent = new Intent(host.context, DownLoadInfoActivity.class);
		host.context.startActivity(intent);
	}
}
