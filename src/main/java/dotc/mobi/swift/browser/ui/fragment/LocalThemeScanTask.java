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
        if (fragment.isAdded() && fragment.getActivity() != null) {
            List arrayList = new ArrayList();
            File theme = FileUtils.getThemeDir(fragment.getActivity());
            File[] listFiles = theme.listFiles();
            List arrayList2 = new ArrayList();
            for (int i = 0; i < listFiles.length; i++) {
                if (listFiles[i].isDirectory()) {
                    arrayList2.add(listFiles[i]);
                }
            }
            int size = arrayList2.size();
            for (int i2 = 0; i2 < size; i2++) {
                ALog.d("ThemeSettingsLocalFragment", 2, "dir:" + arrayList2.get(i2));
                if (ThemeSettingsLocalFragment.isValidThemeDir((File) arrayList2.get(i2))) {
                    ThemeRecord themeRecord = new ThemeRecord();
                    themeRecord.directory = true;
                    try {
                        themeRecord.themeId = (long) Integer.parseInt(((File) arrayList2.get(i2)).getName());
                    } catch (Exception e) {
                        e.printStackTrace();
                        continue;
                    }
                    if (ThemeSettingsLocalFragment.isConfigOnly((File) arrayList2.get(i2))) {
                        themeRecord.network = false;
                        themeRecord.localTheme = ThemeSettingsLocalFragment.loadThemeConfig((File) arrayList2.get(i2));
                        arrayList.add(themeRecord);
                    } else {
                        boolean themeItemExists = ThemeSettingsLocalFragment.hasThemeItemFile((File) arrayList2.get(i2));
                        ALog.d("ThemeSettingsLocalFragment", 2, "themitem exists:" + themeItemExists);
                        if (themeItemExists) {
                            NetworkThemeItem loadThemeItem = ThemeSettingsLocalFragment.loadThemeItem((File) arrayList2.get(i2));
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
                arrayList.add(0, (ThemeRecord) arrayList.remove(3));
            }
            new Handler(Looper.getMainLooper()).post(new LocalThemeUpdateTask(this, arrayList));
        }
    }
}
