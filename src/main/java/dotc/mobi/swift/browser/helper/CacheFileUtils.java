package dotc.mobi.swift.browser.helper;

import android.content.Context;

import java.io.File;

/**
 * Files of the app's cache folder.
 */
public class CacheFileUtils {

    /** The cache file for key; its name is the key's hash, as in BitmapDiskCache. */
    public static File getCacheFile(Context context, String key) {
        return new File(context.getCacheDir(), String.valueOf(key.hashCode()));
    }

    /** Creates dir and its parents; a plain file in its place is removed first. */
    public static boolean makeDirs(Context context, File dir) {
        if (dir.isFile()) {
            dir.delete();
        }
        return dir.isDirectory() || dir.mkdirs();
    }
}
