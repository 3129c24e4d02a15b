/*
 * Shows the license layout over the blurred theme background; the only handler is the back
 * button's, given to LicenseCloseListener.
 */
package dotc.mobi.swift.browser.activity;

import android.os.Bundle;
import android.widget.ImageView;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.manager.ThemeManager;

/**
 * License screen; its back button closes it.
 */
public class LicenseActivity extends ThemableSettingsActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);
        ThemeManager.getInstance().applyBlurredBackground((ImageView) findViewById(R.id.imgViewBg));
        findViewById(R.id.imgViewBack).setOnClickListener(new LicenseCloseListener(this));
    }
}
