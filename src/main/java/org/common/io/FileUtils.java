/*
 * Static helpers over java.io and Android storage: folder lookup, whole-file text reads and
 * writes, recursive copy, and MD5. The text reads go through readText, which buffers the whole
 * stream in memory through copy and closes the input. copy moves data in 8 KB chunks. Every helper
 * that opens a stream also closes it, including on failure.
 */
package org.common.io;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

/**
 * File helpers: storage folders, text files, copies and digests.
 */
public class FileUtils {

    public static File getExternalStorageDir() {
        return Environment.getExternalStorageDirectory();
    }

    /**
     * The external cache folder when storage is mounted, else the internal one.
     */
    public static File getDiskCacheDir(Context context) {
        File dir = null;
        // The external cache is used only when storage is mounted, and even then
        // getExternalCacheDir can return null, so the internal cache is the fallback.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        return dir != null ? dir : context.getCacheDir();
    }

    public static String readFileToString(File file) throws IOException {
        // Always decodes as UTF-8.
        return readText(new FileInputStream(file), "UTF-8");
    }

    public static boolean internalFileExists(Context context, String name) {
        // getFileStreamPath resolves the name inside the app's private files folder.
        return context.getFileStreamPath(name).exists();
    }

    public static String readInternalText(Context context, String name, String charset) throws IOException {
        return readText(context.openFileInput(name), charset);
    }

    public static void writeTextFile(Context context, String text, String name, String charset) throws IOException {
        // MODE_PRIVATE replaces any existing file of that name instead of appending to it.
        OutputStream out = context.openFileOutput(name, Context.MODE_PRIVATE);
        try {
            out.write(text.getBytes(charset));
        } finally {
            out.close();
        }
    }

    /**
     * Copies a file, or a folder with all it holds. False when anything failed.
     */
    public static boolean copyFileOrDir(File src, File dst) {
        if (src.isDirectory()) {
            // An existing folder is reused, so files already in dst that src lacks are kept.
            if (!dst.isDirectory() && !dst.mkdirs()) {
                return false;
            }
            String[] names = src.list();
            // list gives null when the folder cannot be read; the loop is then skipped and the
            // result is true.
            if (names != null) {
                for (String name : names) {
                    // Stops at the first failure and leaves whatever was copied so far in place.
                    if (!copyFileOrDir(new File(src, name), new File(dst, name))) {
                        return false;
                    }
                }
            }
            return true;
        }
        try {
            // The nested finally blocks close the output before the input, and still close the
            // input when the output cannot be opened.
            InputStream in = new FileInputStream(src);
            try {
                OutputStream out = new FileOutputStream(dst);
                try {
                    copy(in, out);
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * MD5 of the file as lowercase hex, or null when it can't be read.
     */
    public static String getFileMd5(String path) {
        try {
            // Any exception here or below, a missing file included, makes the method return null.
            MessageDigest digest = Md5Utils.newDigest();
            InputStream in = new FileInputStream(path);
            try {
                byte[] buf = new byte[8192];
                int n;
                // Hashes the file in 8 KB chunks, so a large file is never held in memory whole.
                while ((n = in.read(buf)) > 0) {
                    digest.update(buf, 0, n);
                }
            } finally {
                in.close();
            }
            return Md5Utils.toHex(digest.digest());
        } catch (Exception e) {
            return null;
        }
    }

    private static String readText(InputStream in, String charset) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            copy(in, out);
            // Decodes only after the whole stream has been read, so multi-byte characters split
            // across chunks decode correctly.
            return out.toString(charset);
        } finally {
            in.close();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        // Writes only the n bytes each read filled, since the last chunk is usually short.
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }
}
