/*
 * Keeps a process-wide list of open activities so they can be closed together. Activities enter
 * with push and leave with pop. finishAll finishes every non-null entry in insertion order and
 * then empties the list. restartApp runs finishAll before asking ActivityManager to restart this
 * package.
 */
package dotc.mobi.swift.browser.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.Stack;

public class ActivityStack {
    /**
     * Static, but only created by the private constructor, so it exists only after getInstance has
     * run once.
     */
    private static Stack<Activity> activities;

    private static ActivityStack instance;

    public static ActivityStack getInstance() {
        if (instance == null) {
            instance = new ActivityStack();
        }
        return instance;
    }

    private ActivityStack() {
        activities = new Stack<Activity>();
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void pop(Activity activity) {
        activities.remove(activity);
    }

    public void finishAll() {
        int size = activities.size();
        for (int i = 0; i < size; i++) {
            if (null != activities.get(i)) {
                activities.get(i).finish();
            }
        }
        activities.clear();
    }

    public void restartApp(Context context) {
        try {
            // Exceptions from any step in this block are caught and ignored, so the caller learns
            // nothing about the outcome.
            finishAll();
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            am.restartPackage(context.getPackageName());
        } catch (Exception e) {
        }
    }
}
