/*
 * Maps four broadcast actions onto the app and upgrade configuration classes, where each open
 * action calls load and each close action calls save with the receiving context. Null intents and
 * unknown actions do nothing.
 */
package mobi.ellaria.browserlibrary.config.door;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mobi.ellaria.browserlibrary.config.AppConfig;
import mobi.ellaria.browserlibrary.config.UpgradeConfig;

import org.obroto.alog.ALog;

public class DoorReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent == null) {
			return;
		}

		String action = intent.getAction();
		ALog.d("SBL_DoorReceiver", 2, "action = " + action);
		// The literal comes first in each equals check, so a null action matches no branch and is
		// ignored.
		if("mobi.ellaria.browserlibrary.ACTION_OPEN_DOOR_APP_CONFIG".equals(action)) {
			AppConfig.load(context);
		} else if("mobi.ellaria.browserlibrary.ACTION_CLOSE_DOOR_APP_CONFIG".equals(action)) {
			AppConfig.save(context);
		} else if("mobi.ellaria.browserlibrary.ACTION_OPEN_DOOR_UPGRADE_CONFIG".equals(action)) {
			ALog.d("SBL_DoorReceiver", 2, "onReceive:"+action);
			UpgradeConfig.load(context);
		} else if("mobi.ellaria.browserlibrary.ACTION_CLOSE_DOOR_UPGRADE_CONFIG".equals(action)) {
			UpgradeConfig.save(context);
		}
	}
}
