/*
 * Serializable record for one theme in a list. When network is true the network theme field holds
 * the data, otherwise the local one does, and checked holds the selection.
 */
package dotc.mobi.swift.browser.ui.fragment;

import java.io.Serializable;

public class ThemeRecord implements Serializable {
    public boolean checked;
    public boolean directory;
    public LocalThemeItem localTheme;
    public boolean loaded;
    public boolean network;
    public NetworkThemeItem networkTheme;
    public boolean selectable;
    public long themeId;
}
