package dotc.mobi.swift.browser.jsbridge;

import com.wellenix.events.Analytics;

/**
 * Records the page's category event with its text as the action.
 */
class AddCateRecordTask implements Runnable{
	final JsBridge jsInterface;
	final String str;
	final String record;
	AddCateRecordTask(JsBridge jsi, String str, String record){
		jsInterface = jsi;
		this.str = str;
		this.record = record;
	}
	@Override
	public void run() {
		Analytics.trackLabelEvent(record, str, 1L);
	}
}
