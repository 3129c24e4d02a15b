/*
 * A Runnable that, when a network is available and the stored next-check time has passed, starts a
 * silent upgrade through UpgradeService. It then pushes the next allowed check forward by the
 * configured background interval.
 */
package mobi.ellaria.browser.upgradelibrary;

import android.content.Context;

import mobi.ellaria.browserlibrary.config.UpgradeConfig;

import org.common.AppContext;

import com.util.NetworkUtils;

final class CheckVersionTask implements Runnable {

	@Override
	public void run() {
		Context context = AppContext.getContext();
        if (NetworkUtils.isNetworkAvailable(context)){
            long nextTime = UpgradeSettings.getNextCheckVersionTime(context);
            // A stored time of 0, the value when it was never set, makes the first run check at
            // once.
            if (System.currentTimeMillis() > nextTime) {
                UpgradeService.startSilentUpgrade(context);
                // The interval is multiplied by 1000 to get milliseconds; for example, 3600
                // schedules the next check one hour from now.
                long next = UpgradeConfig.getConfig(context).getCheck().getTime_backgroud_interval() * 1000 + System.currentTimeMillis();
                UpgradeSettings.setNextCheckVersionTime(AppContext.getContext(), next);
            }
        }
	}
    
}
