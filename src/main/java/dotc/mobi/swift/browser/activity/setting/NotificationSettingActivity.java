/*
 * Settings screen with two toggles, download notifications and update notifications. getData lists
 * the rows, and setItemAction restores each check box and attaches a listener that saves changes:
 * the download toggle is stored in the app preferences through DownloadNotifyListener, while the
 * update toggle is read from and written to UpgradeFiles through UpdateNotifyListener.
 */
package dotc.mobi.swift.browser.activity.setting;

import android.widget.CheckBox;
import android.widget.LinearLayout;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.activity.BaseSettingActivity;
import dotc.mobi.swift.browser.entity.AppEntity;
import dotc.mobi.swift.browser.entity.AppEntity.AppSetItem;
import dotc.mobi.swift.browser.entity.AppEntity.AppSetItemType;
import dotc.mobi.swift.browser.entity.AppEntity.GapType;
import mobi.ellaria.browser.upgradelibrary.UpgradeFiles;

import java.util.ArrayList;
import java.util.List;

public class NotificationSettingActivity extends BaseSettingActivity {

	@Override
	public String getSettingName() {
		return getResources().getString(R.string.notification_set);
	}

	@Override
	public List<AppSetItem> getData() {
		List<AppSetItem> itemList = new ArrayList<AppSetItem>();
		itemList.add(AppSetItem
				.formatItem(-1, AppSetItemType.TOGGLE, GapType.GAPLINE, R.string.download_notification, "", true));
		itemList.add(AppSetItem
				.formatItem(-1, AppSetItemType.TOGGLE, GapType.GAPLINE, R.string.update_notification, "", true));
		return itemList;
	}

	@Override
	public void setItemAction(LinearLayout itemView, AppEntity.AppSetItem item) {
		if (itemView == null || item == null) {
			return;
		}
		// Rows are matched by title id, so the ids given in getData decide which branch binds
		// them; any other row is left untouched.
		switch (item.mTitleId) {
			case R.string.download_notification:
				final CheckBox checkBox = (CheckBox) itemView.findViewById(R.id.cb_action);
				checkBox.setChecked(mPreferences.isDownloadNotification());
				checkBox.setOnCheckedChangeListener(new DownloadNotifyListener(this));
				break;
			case R.string.update_notification:
				final CheckBox cb = (CheckBox) itemView.findViewById(R.id.cb_action);
				// Unlike the download toggle, this state comes from UpgradeFiles rather than
				// mPreferences.
				cb.setChecked(UpgradeFiles.isOpen(this));
				cb.setOnCheckedChangeListener(new UpdateNotifyListener(this));
				break;
			default:
				break;
		}
	}


}
