/*
 * File helpers for deleting trees, writing strings and copying streams. They are also used to seed
 * the preset theme folders under the app's files directory from assets. Stream copies close both
 * ends whatever the outcome, and the theme copy writes a destination only when it does not exist
 * yet.
 */
package dotc.mobi.swift.browser.helper;

import android.content.Context;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

import dotc.mobi.swift.browser.manager.ThemeManager;

import org.obroto.alog.ALog;

public class FileUtils {
    
    public static void deleteRecursive(File root) {
        // A null root does nothing. Files are deleted directly.
        if (root != null) {
            if (root.isFile()) {
                root.delete();
            } else {
                File[] files = root.listFiles();
                // listFiles returns null for a path that is not a readable directory. In that case
                // nothing is deleted, including root itself.
                if (files != null) {
                    for (int i = 0; i < files.length; i++) {
                        deleteRecursive(files[i]);
                    }
                    // The directory is deleted last, once its children are gone, because a
                    // non-empty directory cannot be removed.
                    root.delete();
                }
            }
        }
    }
    
    /**
     * 拷贝预置的皮肤资源到用户文件中
     */
    public static void copyThemeAssets(Context context) {
        String prefix = "theme/";
        // Example: for i = 3 the asset "theme/3/config.json" is copied to
        // <filesDir>/theme/3/config.json.
        for (int i = 0; i < 6; i++) {
            String fileName = prefix + i;
            File themeDir = new File(getThemeDir(context), "" + i);
            if (!themeDir.exists()) {
                themeDir.mkdirs();
            }
            try {
                copyAssetFile(context, fileName, themeDir);
                ALog.d("copyAssert", 2, "copy (" + i + ") success.");
            } catch (Exception e) {
                e.printStackTrace();
                ALog.d("copyAssert", 2, "copy (" + i + ") error.");
            } 
        }
        // Runs after all six folders have been attempted, so ThemeManager sees whatever copies
        // succeeded.
        ThemeManager.init();
    }
    
    public static File getThemeDir(Context context) {
        File dataDir = context.getFilesDir();
        File themeDir = new File(dataDir, "theme");
        if (!themeDir.exists()) {
            themeDir.mkdirs();
        }
        return themeDir;
    }

    
    private static void copyAssetFile(Context context, String rootFile, File rootDir) throws IOException {
        String configFile = rootFile + "/config.json";
        File configDstFile = new File(rootDir, "config.json");
        // The asset is opened before the existence check. A missing asset therefore throws even
        // when the destination already exists.
        InputStream isConfig = context.getAssets().open(configFile);

        if (!configDstFile.exists()) {
            try {
                copyToFile(isConfig, configDstFile);
            } catch (IOException e) {
                // Removes a partly written file so the next run retries the copy instead of
                // keeping it.
                configDstFile.delete();
                throw e;
            }

        } else {
            closeQuietly(isConfig);
        }
    }
    
    public static void writeString(String body, File fPath) throws IOException {
        // No charset is given, so the platform default encoding is used.
        OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(fPath));
        try {
            out.write(body);
            out.flush();
        } finally {
            out.close();
        }
    }

    public static int copyToFile(InputStream inputStream, File destFile) throws IOException {
            return copyStream(inputStream, new FileOutputStream(destFile));
    }

    /**
     * Copies in 4096-byte chunks and returns the total number of bytes written.
     */
    public static int copyStream(InputStream input, OutputStream output) throws IOException {
        try {
            int count = 0;
            int n = 0;
            byte[] buffer = new byte[4096];
            while (true) {
                n = input.read(buffer);
                if (EOF == n) {
                    break;
                }
                output.write(buffer, 0, n);
                count += n;
            }
            return count;
            
        } finally {
            // Both streams are closed here, so callers must not use them afterwards.
            closeQuietly(input);
            closeQuietly(output);
        }
    }

    private static void closeQuietly(Closeable closeable) {
        try {
            if (null != closeable) {
                closeable.close();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * The value InputStream.read returns at end of stream.
     */
    final static int EOF = -1; 
}
