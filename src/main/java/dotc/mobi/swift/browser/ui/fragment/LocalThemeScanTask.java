/*
 * Background scan of the app's theme directory that builds theme records and posts them to the
 * main thread for display. Each subdirectory that passes the validity check and whose name parses
 * as an integer can become a record. A config-only folder gives a local theme. Any other folder
 * gives a network theme, but only if its theme item file exists and loads. A folder that fails any
 * step is left out, and nothing runs when the fragment is not attached to an activity.
 */
package dotc.mobi.swift.browser.ui.fragment;

import android.os.Handler;
import android.os.Looper;

import dotc.mobi.swift.browser.helper.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.obroto.alog.ALog;

class LocalThemeScanTask implements Runnable {
    final ThemeSettingsLocalFragment fragment;

    LocalThemeScanTask(ThemeSettingsLocalFragment localFragment) {
        fragment = localFragment;
    }

    @Override
    public void run() {
        // This check comes first because both later getActivity calls need a live activity.
        if (fragment.isAdded() && fragment.getActivity() != null) {
            List arrayList = new ArrayList();
            File theme = FileUtils.getThemeDir(fragment.getActivity());
            File[] listFiles = theme.listFiles();
            List<File> themeDirs = new ArrayList<File>();
            for (int i = 0; i < listFiles.length; i++) {
                // Plain files in the theme directory are skipped, and only subdirectories go on to
                // the validity check.
                if (listFiles[i].isDirectory()) {
                    themeDirs.add(listFiles[i]);
                }
            }
            int size = themeDirs.size();
            for (int i = 0; i < size; i++) {
                ALog.d("ThemeSettingsLocalFragment", 2, "dir:" + themeDirs.get(i));
                if (ThemeSettingsLocalFragment.isValidThemeDir(themeDirs.get(i))) {
                    ThemeRecord themeRecord = new ThemeRecord();
                    themeRecord.directory = true;
                    try {
                        // A folder named "7" gets theme id 7. A name such as "abc" throws, is
                        // printed, and the folder is skipped by the continue.
                        themeRecord.themeId = (long) Integer.parseInt(themeDirs.get(i).getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    if (ThemeSettingsLocalFragment.isConfigOnly(themeDirs.get(i))) {
                        themeRecord.network = false;
                        themeRecord.localTheme = ThemeSettingsLocalFragment.loadThemeConfig(themeDirs.get(i));
                        arrayList.add(themeRecord);
                    } else {
                        boolean themeItemExists = ThemeSettingsLocalFragment.hasThemeItemFile(themeDirs.get(i));
                        ALog.d("ThemeSettingsLocalFragment", 2, "themitem exists:" + themeItemExists);
                        if (themeItemExists) {
                            // A null result from loading the item drops the folder, even though
                            // its file exists.
                            NetworkThemeItem loadThemeItem = ThemeSettingsLocalFragment.loadThemeItem(themeDirs.get(i));
                            if (loadThemeItem != null) {
                                themeRecord.network = true;
                                themeRecord.networkTheme = loadThemeItem;
                                arrayList.add(themeRecord);
                            }
                        }
                    }
                }
            }
            // Move the fourth theme to the front of the list.
            if (arrayList.size() > 3) {
                // Records [A,B,C,D,E] become [D,A,B,C,E]. With three or fewer records nothing
                // moves.
                arrayList.add(0, (ThemeRecord) arrayList.remove(3));
            }
            // The result is handed to the main looper so the fragment updates its views on the UI
            // thread.
            new Handler(Looper.getMainLooper()).post(new LocalThemeUpdateTask(this, arrayList));
        }
    }
}
