/*
 * Builds a news detail URL from the detail page base plus an article_id query, so article 42 gives
 * base + "?article_id=42". It logs the URL and posts NewsDetailShowTask on the bridge's handler2;
 * nothing is posted when the context is null or the URL is empty.
 */
package dotc.mobi.swift.browser.jsbridge;

import android.text.TextUtils;

import dotc.mobi.swift.browser.helper.PageUrls;

import org.obroto.alog.ALog;

class NewsDetailOpenTask implements Runnable{
	final JsBridge jsInterface;
	final String articleId;
	NewsDetailOpenTask(JsBridge js, String id){
		jsInterface = js;
		articleId = id;
	}

	@Override
	public void run() {
		String detailUrl = PageUrls.getDetailsUrl(jsInterface.context2)
				+ "?article_id=" + articleId;

		ALog.d("JavaScriptInterface", 2, "openNewsDetail:" + detailUrl);
		if (jsInterface.context2 == null || TextUtils.isEmpty(detailUrl)) {
			return;
		}
		jsInterface.handler2.post(new NewsDetailShowTask(this, detailUrl));
	}

}
