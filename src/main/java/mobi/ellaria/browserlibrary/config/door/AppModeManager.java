/*
 * Holds one process-wide application mode, read from preferences when the single instance is built
 * and written back on every set, with 2 as the stored default.
 */
package mobi.ellaria.browserlibrary.config.door;

import org.common.AppContext;
import org.common.io.PrefUtils;
import org.obroto.alog.ALog;

public class AppModeManager {

	private static AppModeManager instance = null;
	private int mode = 2;

	/**
	 * Synchronized so that racing first calls create only one instance and read preferences only
	 * once.
	 */
	public synchronized static AppModeManager getInstance() {
		if (instance == null) {
			instance = new AppModeManager();
		}

		return instance;
	}

	private AppModeManager() {
		mode = PrefUtils.getInt(AppContext.getContext(), "application_mode_pref", 2);
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		PrefUtils.putInt(AppContext.getContext(), "application_mode_pref", mode);
		this.mode = mode;
		// mode 2 is the release mode
		ALog.setRelease(this.mode == 2);
	}

}
