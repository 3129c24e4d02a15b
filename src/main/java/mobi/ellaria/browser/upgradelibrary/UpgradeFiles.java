/*
 * Static helpers for the upgrade's files and one flag. They build and create the base, apk and
 * download cache folders, name the APK, change file modes through a shell chmod, and empty the
 * download folder. They also store an open flag in the settings preferences. The directory getters
 * create missing folders and replace any plain file that sits at a folder's path.
 */
package mobi.ellaria.browser.upgradelibrary;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;

import org.common.io.FileUtils;
import org.common.io.ShellUtils;

public class UpgradeFiles {

    /**
     * 把已下载的apk设置为可执行文件
     * @param apkFile
     */
    public static void makeApkExecutable(Context context, File apkFile) {
        // Mode 705 gives the owner read, write and execute, the group nothing, and others read and
        // execute.
        String command = "chmod 705 " + apkFile.getAbsolutePath();
        ShellUtils.execute(command, false);
    }
    
    /**
     * 把文件权限设置为只读文件
     * @param filePath
     */
    public static void makeFileReadable(String filePath) {
        // Mode 604 gives the owner read and write, the group nothing, and others read.
        String command = "chmod 604 " + filePath;
        ShellUtils.execute(command, false);
    }
    
    public static boolean isEqualNonEmpty(String a, String b) {
        // Returns false when either string is null or empty, so two empty strings never count as
        // equal.
        return !TextUtils.isEmpty(a) && !TextUtils.isEmpty(b) && a.equals(b);
    }
    
    public static void setOpen(boolean open, Context context) {
        SharedPreferences.Editor sp = context.getSharedPreferences("settings", Context.MODE_PRIVATE).edit().putBoolean("isOpen", open);
        // commit writes synchronously and returns only after the preference is stored.
        sp.commit();
    }

    public static boolean isOpen(Context context) {
        // Defaults to true when the flag was never written.
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE).getBoolean("isOpen", true);
    }


    public static String getApkFileName() {
        return "SwiftBrowser.apk";
    }
    
    public static File getApkFile(Context context) {
        // Goes through getApkDir, so the base and apk folders are created as a side effect.
        return new File(getApkDir(context), getApkFileName());
    }
    
    /**
     * 获得base文件夹
     */
    public static File getBaseDir(Context context) {
        File baseDir = FileUtils.getDiskCacheDir(context);
        // Returns null when FileUtils reports no disk cache directory, and callers must handle
        // that.
        if (baseDir == null) {
            return null;
        } else {
            baseDir = new File(baseDir, Constants.BASE_DIR);
            if (baseDir.exists()) {
                if (baseDir.isFile()) {
                    // A plain file at the folder path is deleted and replaced by a directory.
                    baseDir.delete();
                    baseDir.mkdirs();
                }
            } else {
                baseDir.mkdirs();
            }
            return baseDir;
        }
    }
    
    /**
     * 获得base/apk文件夹
     */
    public static File getApkDir(Context context) {
        File baseDir = getBaseDir(context);
        // Needs getBaseDir to return a folder; a null result throws NullPointerException here.
        File apkDir = new File(baseDir.getPath(), "apk");
        if (apkDir.exists()) {
            if (apkDir.isFile()) {
                apkDir.delete();
                apkDir.mkdirs();
            }
        } else {
            apkDir.mkdirs();
        }
        return apkDir;
    }
    
    /**
     * 获得base/download文件夹
     */
    public static File getDownloadDir(Context context) {
        // Repeats getBaseDir's steps inline, then does the same for the download subfolder,
        // returning null only when no cache directory exists.
        File downloadDir = FileUtils.getDiskCacheDir(context);
        if (downloadDir == null) {
            return null;
        } else {
            downloadDir = new File(downloadDir, Constants.BASE_DIR);
            if (downloadDir.exists()) {
                if (downloadDir.isFile()) {
                    downloadDir.delete();
                    downloadDir.mkdirs();
                }
            } else {
                downloadDir.mkdirs();
            }
            File dir = new File(downloadDir.getPath(), "download");
            if (dir.exists()) {
                if (dir.isFile()) {
                    dir.delete();
                    dir.mkdirs();
                }
            } else {
                dir.mkdirs();
            }
            return dir;
        }
    }
    
    /**
     * 清空下载文件夹
     */
    public static void clearDownloadDir(Context context) {
        File downloadDir = FileUtils.getDiskCacheDir(context);
        if (downloadDir != null) {
            downloadDir = new File(downloadDir, Constants.BASE_DIR + File.separator + "download");
            // Deletes only direct children; a non-empty subfolder stays, since File.delete fails
            // on non-empty directories.
            if (downloadDir.exists() && downloadDir.isDirectory()) {
                File[] files = downloadDir.listFiles();
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        files[i].delete();
                    }
                }
            }
        }
    }
    
    public static String getVersionedApkName(String version) {
        // For example, version 57 gives SwiftBrowser-57.apk.
        return "SwiftBrowser-" + version + ".apk";
    }
}
