/*
 * Runs as a Runnable that reads the bundled hosts.txt asset line by line and adds each line to the
 * static blocked-domain collection on AdblockManager, so it can run off the main thread.
 */
package dotc.mobi.swift.browser.helper;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Loading the list with blocked domains from the hosts.txt file into
 * AdblockManager.blockedDomains.
 */
class AdBlockListLoader implements Runnable{
    final AdblockManager blocker;
    final Context context;

    AdBlockListLoader(AdblockManager blocker, Context context){
        this.blocker = blocker;
        this.context = context;
    }

    @Override
    public void run() {
        String strLine;
        AssetManager assetManager = context.getAssets();
        BufferedReader br = null;
        try {
            // Each line is trimmed and lower-cased with AdblockManager.locale before it is added.
            // A blank line is added as an empty string.
            br = new BufferedReader(new InputStreamReader(assetManager.open("hosts.txt")));
            // read each line of the hosts.txt into the list
            while ((strLine = br.readLine()) != null){
                AdblockManager.blockedDomains.add(strLine.trim().toLowerCase(AdblockManager.locale));
            }
        } catch (IOException e) {
            // A read error stops loading at that point and is logged. Lines added before the error
            // stay in the collection.
            Log.wtf("AdBlock", "Reading blocked domains list from file 'hosts.txt' failed.", e);
        } finally {
            if (br != null) {
                try {
                    // An error while closing is ignored, since every line has already been read by
                    // then.
                    br.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
