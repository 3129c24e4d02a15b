/*
 * Reads the app's launcher label and pins a home-screen shortcut that opens a given activity. From
 * Android 8 on it uses ShortcutManager, both to ask for a pin and to look for existing pinned
 * shortcuts. Earlier versions send the launcher's install broadcast instead, and there the check
 * for an existing shortcut always answers false.
 */
package dotc.mobi.swift.browser.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.os.Build;

/**
 * The app's shortcut on the home screen.
 */
public class ShortcutHelper {

    private final Context context;

    public ShortcutHelper(Context context) {
        this.context = context;
    }

    /** The label the launcher shows for the app. */
    public String getShortcutName() {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /** Whether a pinned shortcut has either name; the launcher can't be asked before Android 8. */
    public boolean hasShortcut(Context ctx, String appName, String shortcutName) {
        if (Build.VERSION.SDK_INT >= 26) {
            ShortcutManager manager = ctx.getSystemService(ShortcutManager.class);
            if (manager != null) {
                for (ShortcutInfo info : manager.getPinnedShortcuts()) {
                    // String.valueOf turns a missing label into "null", so the comparison below
                    // never throws.
                    String label = String.valueOf(info.getShortLabel());
                    if (label.equals(appName) || label.equals(shortcutName)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Asks the launcher for a shortcut that starts cls; tag (the version) tells shortcuts apart. */
    public void createShortcut(Context ctx, Class<?> cls, int iconRes, String tag) {
        // MAIN with the LAUNCHER category makes the shortcut start cls the way the app icon does.
        Intent launch = new Intent(ctx, cls).setAction(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        String name = getShortcutName();
        if (Build.VERSION.SDK_INT >= 26) {
            ShortcutManager manager = ctx.getSystemService(ShortcutManager.class);
            if (manager != null && manager.isRequestPinShortcutSupported()) {
                // The shortcut id is built from tag, so requests with the same tag refer to the
                // same shortcut; no callback is given, so the result is never reported.
                manager.requestPinShortcut(new ShortcutInfo.Builder(ctx, "shortcut_" + tag).setShortLabel(name)
                        .setIcon(Icon.createWithResource(ctx, iconRes)).setIntent(launch).build(), null);
            }
        } else {
            Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
            install.putExtra(Intent.EXTRA_SHORTCUT_NAME, name);
            install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(ctx, iconRes));
            install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
            // Asks launchers that honour this extra not to add a second shortcut with the same
            // name.
            install.putExtra("duplicate", false);
            ctx.sendBroadcast(install);
        }
    }
}
