/*
 * Online theme data. It copies the thumbnail and preview image list out of the source theme item,
 * keeps the item itself, and logs the thumbnail and the number of previews.
 */
package dotc.mobi.swift.browser.ui.fragment;

import java.util.List;

import mobi.ellaria.browserlibrary.dal.jsonbean.SystemProtocol.ThemeItem;

import org.obroto.alog.ALog;

public class NetworkThemeItem extends ThemeItemBase {
    public List<String> previewImages;
    public String thumbnail;
    public ThemeItem themeItem;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThemeItem(ThemeItem themeItem2) {
        thumbnail = themeItem2.thumbnail;
        previewImages = themeItem2.preViewImgs;
        themeItem = themeItem2;
        ALog.d("NetworkThemItem", 2, "thumbnail:" + thumbnail);
        // A null preview list is logged as a count of 0.
        ALog.d("NetworkThemItem", 2, "details:" + (previewImages == null ? 0 : previewImages.size()));
    }
}
