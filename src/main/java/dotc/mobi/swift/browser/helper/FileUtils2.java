/*
 * Finds the download folder, lists downloaded files as FileEntity rows, and keeps a per-file
 * record of whether each finished download has been opened. The records are a JSON list of
 * FileState stored in the "download_files" preferences under "file_states". Every change loads the
 * whole list, edits it and saves it back, in synchronized static methods that all lock the class,
 * so two of these updates never interleave. Each save also posts the current count of unopened
 * records on the EventBus. File types come from the lower-cased extension, and sizes are formatted
 * with binary units.
 */
package dotc.mobi.swift.browser.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.google.gson.Gson;
import com.lidroid.xutils.download.DownloadInfo;

import de.greenrobot.event.EventBus;

import dotc.mobi.swift.browser.constant.Constants.DOWNLOAD_FILE_TYPE;
import dotc.mobi.swift.browser.entity.FileEntity;
import dotc.mobi.swift.browser.entity.FileState;
import dotc.mobi.swift.browser.event.UIEvent;
import dotc.mobi.swift.browser.preferences.AppSettings;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Download folder, downloaded files and their opened state, file types and sizes, plain file
 * reads. A finished download is recorded unopened until the user opens it or it goes away.
 */
public class FileUtils2 {

    private static final String PREFS = "download_files";
    private static final String KEY_STATES = "file_states";

    /**
     * The context is unused; the root is always the primary external storage directory.
     */
    public static String getRootPath(Context context) {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * The download folder: dir under the storage root (an absolute dir there is kept), created
     * when missing.
     */
    public static String getDownloadDir(Context context, String dir) {
        String root = getRootPath(context);
        // An absolute dir already under the root is kept as given; any other dir is resolved under
        // it, e.g. root "/storage/emulated/0" and "Download" give "/storage/emulated/0/Download".
        File file = dir.startsWith(root) ? new File(dir) : new File(root, dir);
        // The mkdirs result is ignored, so the path is returned even when the folder could not be
        // created.
        file.mkdirs();
        return file.getAbsolutePath();
    }

    /** A folder of the app's own storage, external when there is one. */
    public static String getStorageDir(Context context, String name) {
        // getExternalFilesDir gives null when external storage is not available, and the app's
        // internal files folder is used instead.
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static boolean hasEnoughSpace(Context context, long size) {
        // getUsableSpace gives 0 when the root does not name a partition, so any positive size
        // then reports false.
        return new File(getRootPath(context)).getUsableSpace() >= size;
    }

    /** The folders in the current download folder. */
    public static ArrayList<FileEntity> getFileList(Context context) {
        return listFiles(context, new String[]{getDownloadDir(context, AppSettings.getInstance().getDownload())});
    }

    /** The folders in each of paths, by name. */
    public static ArrayList<FileEntity> listFiles(Context context, String[] paths) {
        ArrayList<FileEntity> list = new ArrayList<FileEntity>();
        for (String path : paths) {
            // listFiles gives null for a missing path or a path that is not a directory, and that
            // path is skipped.
            File[] files = new File(path).listFiles();
            if (files == null) {
                continue;
            }
            // File's natural order compares pathnames, so entries in one folder come out sorted by
            // name.
            Arrays.sort(files);
            for (File f : files) {
                // Only visible directories are listed; plain files are left out here.
                if (f.isDirectory() && !f.isHidden()) {
                    list.add(toEntity(f));
                }
            }
        }
        return list;
    }

    /** The files of the download folder and every recorded download still on disk, newest first. */
    public static ArrayList<FileEntity> loadFiles(Context context) {
        List<File> found = new ArrayList<File>();
        File[] files = new File(getDownloadDir(context, AppSettings.getInstance().getDownload())).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && !f.isHidden()) {
                    found.add(f);
                }
            }
        }
        // Recorded downloads saved outside the download folder are added too; contains uses
        // File.equals on the pathname, so a file already listed from the folder is not added
        // twice.
        for (FileState state : loadStates(context)) {
            File f = new File(state.path);
            if (f.isFile() && !found.contains(f)) {
                found.add(f);
            }
        }
        File[] sorted = found.toArray(new File[found.size()]);
        // Comparing b against a gives descending lastModified, so the newest file comes first.
        Arrays.sort(sorted, new java.util.Comparator<File>() {
            public int compare(File a, File b) {
                return Long.valueOf(b.lastModified()).compareTo(a.lastModified());
            }
        });
        ArrayList<FileEntity> list = new ArrayList<FileEntity>();
        for (File f : sorted) {
            list.add(toEntity(f));
        }
        return list;
    }

    /** Keeps the records of the given files only, dropping those of files gone from disk. */
    public static synchronized void saveFiles(Context context, ArrayList<FileEntity> files) {
        List<FileState> states = loadStates(context);
        List<FileState> kept = new ArrayList<FileState>();
        // A record survives only if some entity has exactly its path; the check costs records
        // times entities comparisons.
        for (FileState state : states) {
            for (FileEntity entity : files) {
                if (entity.getFilePath().equals(state.path)) {
                    kept.add(state);
                    break;
                }
            }
        }
        saveStates(context, kept);
    }

    public static synchronized void onDownloadFinished(Context context, DownloadInfo info) {
        String path = info.getFileSavePath();
        List<FileState> states = loadStates(context);
        // Old records are matched by file name, not full path, so a new download replaces any
        // earlier record with the same name, even one in another folder.
        remove(states, new File(path).getName());
        // A new record always starts unopened, which raises the count posted by saveStates.
        states.add(new FileState(path, false));
        saveStates(context, states);
    }

    public static synchronized void recordOpened(Context context, String name) {
        List<FileState> states = loadStates(context);
        // Every record whose file name matches is marked, not just the first.
        for (FileState state : states) {
            if (new File(state.path).getName().equals(name)) {
                state.opened = true;
            }
        }
        saveStates(context, states);
    }

    public static synchronized void removeFileRecord(Context context, String name) {
        List<FileState> states = loadStates(context);
        // All records with that file name are dropped; an unknown name leaves the list unchanged,
        // but it is still saved and the count is still posted.
        remove(states, name);
        saveStates(context, states);
    }

    /** Drops the record of the named file, so it no longer counts as a new download. */
    public static void markOpened(Context context, String name) {
        removeFileRecord(context, name);
    }

    /** False only for a recorded download not opened yet. */
    public static boolean isOpenable(Context context, String name) {
        for (FileState state : loadStates(context)) {
            // Names are compared with the last path segment, so a name with no record counts as
            // openable.
            if (!state.opened && new File(state.path).getName().equals(name)) {
                return false;
            }
        }
        return true;
    }

    public static int getNewDownloadCount(Context context) {
        return countNew(loadStates(context));
    }

    /** Downloads not opened yet, per DOWNLOAD_FILE_TYPE value. */
    public static Map<Integer, Integer> getFileTypeCounts(Context context) {
        Map<Integer, Integer> counts = new HashMap<Integer, Integer>();
        for (FileState state : loadStates(context)) {
            if (!state.opened) {
                // Counts are keyed by the enum's value(); two unopened .mp4 files and one .apk
                // give the VIDEO key 2 and the APK key 1.
                int type = getFileType(state.path).value();
                counts.put(type, counts.containsKey(type) ? counts.get(type) + 1 : 1);
            }
        }
        return counts;
    }

    private static int countNew(List<FileState> states) {
        int count = 0;
        for (FileState state : states) {
            if (!state.opened) {
                count++;
            }
        }
        return count;
    }

    private static void remove(List<FileState> states, String name) {
        // Walking from the end keeps each removal from shifting the indices still to be visited.
        for (int i = states.size() - 1; i >= 0; i--) {
            if (new File(states.get(i).path).getName().equals(name)) {
                states.remove(i);
            }
        }
    }

    private static synchronized List<FileState> loadStates(Context context) {
        List<FileState> states = null;
        try {
            // With no saved list the string is null, Gson returns null and an empty list is used;
            // unreadable JSON is caught the same way, so the next save overwrites it.
            String json = context.getSharedPreferences(PREFS, 0).getString(KEY_STATES, null);
            states = new Gson().fromJson(json, new FileStateListTypeToken().getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return states != null ? states : new ArrayList<FileState>();
    }

    /** Saves the records and tells the screens the new count of unopened downloads. */
    private static synchronized void saveStates(Context context, List<FileState> states) {
        // apply writes to disk in the background; the event is posted on every save, even when the
        // count has not changed.
        context.getSharedPreferences(PREFS, 0).edit().putString(KEY_STATES, new Gson().toJson(states)).apply();
        EventBus.getDefault().post(new UIEvent.UpdateUnOpenedDownLoadNum(countNew(states)));
    }

    private static FileEntity toEntity(File f) {
        // Directories get size 0 and files a child count of 0; the date is formatted in the
        // default locale with a new formatter on each call.
        String[] children = f.isDirectory() ? f.list() : null;
        return new FileEntity(f.getAbsolutePath(), f.getName(), f.isFile() ? f.length() : 0, getFileType(f.getName()),
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(f.lastModified())),
                children != null ? children.length : 0);
    }

    public static void openFile(Context context, File file) {
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension(file.getName()));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), mime != null ? mime : "*/*");
        // NEW_TASK lets a non-Activity context start the viewer; a failure such as no app handling
        // the type is only logged.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteFile(String path) {
        FileUtils.deleteRecursive(new File(path));
    }

    public static String getFileName(String path) {
        return new File(path).getName();
    }

    /** Lower-case hex MD5 of the file, "" when it can't be read. */
    public static String getFileMd5(String path) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(path);
            try {
                // The file is read in 8 KB chunks, so large downloads are never held in memory
                // whole.
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, n);
                }
            } finally {
                in.close();
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Each byte becomes two hex digits, e.g. 0x0a gives "0a", for 32 characters in
                // all.
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String extension(String name) {
        // Only the text after the last dot counts, e.g. "a.tar.gz" gives "gz" and "README" gives
        // "".
        int dot = name.lastIndexOf('.');
        // Locale.US keeps lower-casing independent of the device language.
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    private static final List<String> VIDEO = Arrays.asList("mp4", "3gp", "avi", "mkv", "rmvb", "rm", "flv", "wmv", "mov", "webm", "m4v", "mpg", "mpeg", "ts");
    private static final List<String> MUSIC = Arrays.asList("mp3", "wav", "aac", "ogg", "flac", "m4a", "wma", "amr", "mid", "midi", "ape");
    private static final List<String> RAR = Arrays.asList("rar", "zip", "7z", "tar", "gz", "bz2", "tgz", "xz");
    private static final List<String> IMG = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp", "ico", "svg");
    private static final List<String> FILE = Arrays.asList("txt", "pdf", "doc", "docx", "xls", "xlsx", "ppt", "pptx", "rtf", "epub", "htm", "html", "csv");

    /**
     * Lists are checked in order after the apk test; an unlisted or missing extension gives ELSE.
     */
    public static DOWNLOAD_FILE_TYPE getFileType(String name) {
        String ext = extension(name);
        if ("apk".equals(ext)) {
            return DOWNLOAD_FILE_TYPE.APK;
        } else if (VIDEO.contains(ext)) {
            return DOWNLOAD_FILE_TYPE.VIDEO;
        } else if (MUSIC.contains(ext)) {
            return DOWNLOAD_FILE_TYPE.MUSIC;
        } else if (RAR.contains(ext)) {
            return DOWNLOAD_FILE_TYPE.RAR;
        } else if (IMG.contains(ext)) {
            return DOWNLOAD_FILE_TYPE.IMG;
        } else if (FILE.contains(ext)) {
            return DOWNLOAD_FILE_TYPE.FILE;
        }
        return DOWNLOAD_FILE_TYPE.ELSE;
    }

    /** Bytes as "512B", "1.50KB", "3.20MB"... */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        // Example: 5,000,000 bytes is 4882.81 KB; one more division gives 4.77 and the result
        // "4.77MB".
        double value = size / 1024.0;
        int i = 0;
        // The loop stops at TB, so larger sizes stay in TB, e.g. "2048.00TB".
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[i]);
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    /** The file's text (UTF-8), "" when it can't be read. */
    public static String readFile(String path) {
        try {
            // Any failure, including a missing file, gives "" instead of an exception.
            return readStream(new FileInputStream(path));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String readAsset(Context context, String path) {
        try {
            return readStream(context.getAssets().open(path));
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    private static String readStream(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        FileUtils.copyStream(in, out);
        // The collected bytes are decoded as UTF-8 whatever the source's encoding.
        return out.toString("UTF-8");
    }

    /** The file name a download of url is saved under. */
    public static String getFileNameFromUrl(String url) {
        // With no Content-Disposition or MIME type passed, the name is guessed from the url alone.
        return URLUtil.guessFileName(url, null, null);
    }
}
