/*
 * Local theme data that wraps a theme config. Its background color is parsed from the config's
 * color string, so setConfig must run first, and a malformed string makes Color.parseColor throw.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.graphics.Color;

import mobi.ellaria.browserlibrary.dal.jsonbean.SystemProtocol.ThemeConfig;

import org.obroto.alog.ALog;

public class LocalThemeItem extends ThemeItemBase {
    public ThemeConfig config;

    public int getBackgroundColor() {
        ALog.d("LocalThemeItem", 2, "bgcolor:" + config.bgColor);
        return Color.parseColor(config.bgColor);
    }

    public void setConfig(ThemeConfig themeConfig) {
        config = themeConfig;
    }
}
