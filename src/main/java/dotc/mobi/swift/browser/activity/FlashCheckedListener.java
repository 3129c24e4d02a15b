package dotc.mobi.swift.browser.activity;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.widget.CompoundButton;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.helper.BitmapProcessor;

class FlashCheckedListener implements CompoundButton.OnCheckedChangeListener {

	final SettingsActivity activity;
	
	FlashCheckedListener(SettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Save the setting for Flash
        if (isChecked) {
        	// Turning on defers to getFlashChoice; turning off stores mode 0 directly.
        	activity.getFlashChoice();
        } else {
        	activity.mPreferences.setEnableFlash(0);
        }
        // If the user wants to turn on Flash, we need to ensure the plugin is installed
        boolean pluginInstalled = false;
        try {
            String pkgName = "com.adobe.flashplayer";
            PackageManager manager = activity.getPackageManager();
            // getApplicationInfo throws NameNotFoundException when the package is absent, which
            // leaves pluginInstalled false.
            ApplicationInfo info = manager.getApplicationInfo(pkgName, 0);
            if (info != null) {
                pluginInstalled = true;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Flash isn't installed
            pluginInstalled = false;
        }
        if (!pluginInstalled && isChecked) {
            // Display a warning to the user if Flash is enabled and the plugin isn't installed
            BitmapProcessor.showWarningDialog(activity, activity.getResources().getString(R.string.title_warning),
                    activity.getResources().getString(R.string.dialog_adobe_not_installed));
           // Unchecking calls this listener again with false, which stores mode 0 and shows
           // neither dialog.
           buttonView.setChecked(false);
           activity.mPreferences.setEnableFlash(0);
        } else if (BaseSettingActivity.API >= 17 && isChecked) {

            // With the plugin present and BaseSettingActivity.API at 17 or more, a second warning
            // appears but the switch stays on.
            BitmapProcessor.showWarningDialog(activity, activity.getResources().getString(R.string.title_warning),
                    activity.getResources().getString(R.string.dialog_adobe_unsupported));
        }
    }
}
