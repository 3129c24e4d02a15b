package dotc.mobi.swift.browser.helper;

import android.content.Context;

import dotc.mobi.swift.browser.preferences.AppSettings;

import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The blocked domain list (assets hosts.txt, read by AdBlockListLoader), held while ad blocking is
 * on.
 */
public class AdblockManager {

    /** Lower-cased with locale. */
    public static final Set<String> blockedDomains = Collections.synchronizedSet(new HashSet<String>());
    public static final Locale locale = Locale.getDefault();

    private static AdblockManager instance;
    private final Context context;
    private boolean loaded;

    private AdblockManager(Context context) {
        this.context = context;
    }

    public static synchronized AdblockManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdblockManager(context.getApplicationContext());
        }
        return instance;
    }

    /** Loads the list in the background when blocking is on and drops it when it is off. */
    public synchronized void refresh() {
        if (AppSettings.getInstance().isAdBlock()) {
            if (!loaded) {
                loaded = true;
                new Thread(new AdBlockListLoader(this, context)).start();
            }
        } else {
            loaded = false;
            blockedDomains.clear();
        }
    }
}
