/*
 * Starts SearchPageActivity from the bridge's context, with an extra marking the search page as
 * the source, after setting a fade-in transition. The context must be a SwiftBrowserActivity,
 * because it is cast without a check.
 */
package dotc.mobi.swift.browser.jsbridge;

import android.content.Intent;

import dotc.mobi.swift.browser.activity.SearchPageActivity;
import dotc.mobi.swift.browser.activity.SwiftBrowserActivity;
import dotc.mobi.swift.browser.constant.Constants;

class SearchPageOpenTask implements Runnable{
	final JsBridge jsInterface;
	SearchPageOpenTask(JsBridge js) {
		jsInterface = js;
	}
	@Override
	public void run() {
		Intent intent = new Intent(jsInterface.context2, SearchPageActivity.class);
		intent.putExtra(Constants.IntentAction.INTNT_TYPE,
				Constants.IntentAction.INTNT_FORM_SEARCH_PAGE);
		((SwiftBrowserActivity) jsInterface.context2).overridePendingTransition(0, 
				android.R.anim.fade_in);
		jsInterface.context2.startActivity(intent);
	}
}
