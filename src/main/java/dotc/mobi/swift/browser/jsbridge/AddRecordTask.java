package dotc.mobi.swift.browser.jsbridge;

import com.wellenix.events.Analytics;

/**
 * Records the page's event with its text as the action.
 */
class AddRecordTask implements Runnable{
	final JsBridge jsInterface;
	final String str;
	final String record;
	AddRecordTask(JsBridge jsi, String str, String record){
		jsInterface = jsi;
		this.str = str;
		this.record = record;
	}
	@Override
	public void run() {
		Analytics.trackValueEvent(record, str, 1L);
	}
}
