package dotc.mobi.swift.browser.ui;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

/**
 * Lets the content draw under a translucent status bar from API 19, where ThemableActivity puts
 * its tinted status bar view.
 */
public class ActivityDecorator {

    public static void decorate(Activity activity) {
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
