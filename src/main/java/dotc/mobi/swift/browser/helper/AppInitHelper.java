/*
 * Calls init on each of six config classes with the same context, in the order written.
 */
package dotc.mobi.swift.browser.helper;

import android.content.Context;

import mobi.ellaria.browserlibrary.config.AddUrlConfig;
import mobi.ellaria.browserlibrary.config.AppConfFileConfig;
import mobi.ellaria.browserlibrary.config.AppConfig;
import mobi.ellaria.browserlibrary.config.HomeConfig;
import mobi.ellaria.browserlibrary.config.NavHomeConfig;
import mobi.ellaria.browserlibrary.config.UpgradeConfig;

/**
 * Sets up the remote config stores at app start, before anything reads them.
 */
public class AppInitHelper {

    /**
     * Call once at app start, before any config is read; an init that depends on another must stay
     * after it in this list.
     */
    public static void init(Context context) {
        AppConfig.init(context);
        UpgradeConfig.init(context);
        HomeConfig.init(context);
        NavHomeConfig.init(context);
        AppConfFileConfig.init(context);
        AddUrlConfig.init(context);
    }
}
