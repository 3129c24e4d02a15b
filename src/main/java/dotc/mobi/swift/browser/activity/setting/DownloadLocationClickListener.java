/*
 * Click handler that logs a download-location analytics event and opens the download path picker,
 * expecting a result back.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.content.Intent;
import android.view.View;

import com.wellenix.events.Analytics;
import dotc.mobi.swift.browser.activity.DownLoadPathSelectActivity;

class DownloadLocationClickListener implements android.view.View.OnClickListener {
	final DownloadSettingActivity activity;

	DownloadLocationClickListener(DownloadSettingActivity activity) {
		super();       
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Analytics.trackValueEvent("set_download_location",
				"", 1L);
		Intent intent = new Intent(activity, DownLoadPathSelectActivity.class);
		// Request code 100 marks this picker's result when it comes back to the download settings
		// activity.
		activity.startActivityForResult(intent, 100);
	}

}
