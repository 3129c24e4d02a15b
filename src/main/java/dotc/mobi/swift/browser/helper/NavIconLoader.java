/*
 * Tags the view with the icon path, then starts a FaviconLoadTask. Its callback compares that tag,
 * so the tag must be set before the task starts.
 */
package dotc.mobi.swift.browser.helper;

import android.app.Activity;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import dotc.mobi.swift.browser.download.FaviconLoadTask;
import dotc.mobi.swift.browser.entity.AppEntity;

/**
 * @Description: 从网络down图标
 */
public class NavIconLoader  {
    
    public static void loadNavIcon(Activity context, BaseAdapter adapter, AppEntity.NavItem item, ImageView view, String path) {
        view.setTag(path);
        new FaviconLoadTask(context, view, path, new NavIconCallback(path, view, item, adapter)).execute(path);
    }
    
}
