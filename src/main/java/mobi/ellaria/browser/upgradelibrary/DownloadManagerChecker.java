/*
 * Checks whether the system downloads provider package is enabled and, if it is not, shows a
 * dialog that cannot be canceled and whose OK button opens that package's settings.
 * checkDownloadManagerEnabled ties the steps together. It reads the state, builds and shows the
 * dialog only when the result is disabled, and returns that same result to the caller.
 */
package mobi.ellaria.browser.upgradelibrary;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

public class DownloadManagerChecker {

	public static boolean checkDownloadManagerEnabled(Context context) {
		boolean enabled = isDownloadManagerEnabled(context);
		if (!enabled) {
			createDisabledDialog(context).show();
		}

		return enabled;
	}

	private static boolean isDownloadManagerEnabled(Context context) {
		String pack= "com.android.providers.downloads";
		final PackageManager pm = context.getPackageManager();
		int code = pm.getApplicationEnabledSetting(pack);

		// Any state the checks below do not match, such as the default or the enabled state,
		// leaves the result as true.
		boolean enabled = true;
		// From API 19 on, above JELLY_BEAN_MR2, the disabled-until-used state also counts as
		// disabled. Earlier versions test only the two plain disabled states.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
			switch (code) {
			case PackageManager.COMPONENT_ENABLED_STATE_DISABLED:
			case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER:
			case PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED:
				enabled = false;
			}
		} else if (code == PackageManager.COMPONENT_ENABLED_STATE_DISABLED
				|| code == PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER) {
			enabled = false;
		}

		return enabled;
	}

	private static AlertDialog createDisabledDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("DownloadManager is disabled. Please enable it.");
		// Back presses and taps outside cannot close the dialog, so OK, which opens the settings
		// screen, is the only way to leave it.
		builder.setCancelable(false);
		builder.setPositiveButton(android.R.string.ok, new OpenSettingsClickListener(context));

		AlertDialog dialog = builder.create();
		
		// A system window type lets the dialog show even when context is not an Activity, such as
		// a service or receiver context.
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_PHONE);
		
		dialog.setOnDismissListener(new DisabledDialogDismissListener());

		return dialog;
	}

	public static void openDownloadSettings(Context context) {
		try {
			Intent intent = new Intent(
					Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			// Opens the app details page of the downloads provider package. If no activity handles
			// that intent, the catch falls back to the general list of applications.
			intent.setData(Uri.parse("package:" + "com.android.providers.downloads"));
			// Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context
			// that is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			Intent intent = new Intent(
					Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}
}
