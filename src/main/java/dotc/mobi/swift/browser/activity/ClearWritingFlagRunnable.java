package dotc.mobi.swift.browser.activity;

/**
 * Clears AddCityActivity's isWriteing flag. CityInputWatcher schedules this 350 ms after the last
 * keystroke.
 */
class ClearWritingFlagRunnable implements Runnable {

	final AddCityActivity activity;

	ClearWritingFlagRunnable(AddCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		try {
			activity.isWriteing = false;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
