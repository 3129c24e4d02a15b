package dotc.mobi.swift.browser.ui.fragment;

import android.os.Handler;
import android.os.Looper;

class ThemeLoadTask implements Runnable {
    final ThemeLoadHolder holder;
    final String themePath;

    ThemeLoadTask(ThemeLoadHolder loadHolder, String themePath2) {
        holder = loadHolder;
        themePath = themePath2;
    }

    @Override
    public void run() {
        // Load off the main thread, then start the task on the main thread.
        holder.result = holder.load(themePath);
        new Handler(Looper.getMainLooper()).post(new ThemeDownloadStarter(this));
    }
}
