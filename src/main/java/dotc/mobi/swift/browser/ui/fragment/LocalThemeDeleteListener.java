/*
 * Delete button handler for the local theme list. For each checked theme it deletes the folder in
 * the app's theme directory named after its network theme id. It then removes the record from the
 * adapter and logs a delete event.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;

import dotc.mobi.swift.browser.constant.ThemeEventUtils;
import dotc.mobi.swift.browser.helper.FileUtils;

import java.io.File;

class LocalThemeDeleteListener implements OnClickListener {
    final ThemeSettingsLocalFragment fragment;

    LocalThemeDeleteListener(ThemeSettingsLocalFragment localFragment) {
        fragment = localFragment;
    }

    @Override
    public void onClick(View view) {
        // checkedItems stays null until the load callback sets it, and until then a click deletes
        // nothing.
        if (fragment.checkedItems != null) {
            for (ThemeRecord themeRecord : fragment.checkedItems) {
                long themeId = themeRecord.networkTheme.themeItem.themId;
                File theme = FileUtils.getThemeDir(fragment.getActivity());
                // A theme id of 12 maps to the folder "12" inside the theme directory.
                File file = new File(theme, themeId + "");
                Log.d("Rowan", file.exists() + ":" + file);
                FileUtils.deleteRecursive(file);
                fragment.adapter.delete(themeRecord);
                ThemeEventUtils.networkThemeDelete((int) themeId);
            }
        }
    }
}
