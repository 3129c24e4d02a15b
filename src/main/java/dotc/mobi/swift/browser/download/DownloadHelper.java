/*
 * Turns a web download request into a background download. It guesses the file name and shows a
 * dialog instead when external storage is not mounted. It then parses the URL with WebAddress,
 * percent-escapes '[', ']' and '|' in the path, and passes the result and the target path to
 * BackgroudWorkService. The target path is the download directory, "/" and the file name. It also
 * resumes a DownloadInfo: through the download manager while the info has a handler, otherwise by
 * restarting it through the service.
 */
package dotc.mobi.swift.browser.download;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.Uri;
import android.net.WebAddress;
import android.os.Environment;
import android.util.Log;
import android.webkit.URLUtil;

import com.lidroid.xutils.download.DownloadInfo;

import dotc.mobi.swift.browser.R;
import dotc.mobi.swift.browser.alarm.sevice.BackgroudWorkService;
import dotc.mobi.swift.browser.helper.FileUtils2;
import dotc.mobi.swift.browser.manager.AppManager;
import dotc.mobi.swift.browser.preferences.AppSettings;

public class DownloadHelper {
    
    
    public static void startDownload(Activity activity, String url, String userAgent, String contentDisposition, String mimeType,
            boolean canScan){
        downloadFile(activity,url, userAgent, contentDisposition, mimeType, canScan);
    }

    /**
     * Escape special characters '[', ']' and '|'
     */
    private static String escapeBrackets(String s) {
        // The first pass returns the original string unchanged when nothing needs escaping, so no
        // builder is allocated.
        boolean needEscape = false;
        char[] charArray = s.toCharArray();
        // First scan of the string to see if we have '[', ']' or '|' in url and
        //whether or not we need to escape the url
        for (char character : charArray) {
            if (character == '[' || character == ']' || character == '|') {
                needEscape = true;
                break;
            }
        }
        if (!needEscape) {
            return s;
        }

        // Second scan of the url to escape corresponding character
        StringBuilder sb = new StringBuilder("");
        char character;
        for (int i = 0, n = charArray.length; i < n; i++) {
            character = charArray[i];
            if (character == '[' || character == ']' || character == '|') {
                // Example: '[' is 0x5B and becomes "%5b", ']' becomes "%5d" and '|' becomes "%7c";
                // toHexString gives lowercase digits.
                sb.append('%').append(Integer.toHexString(character));
            } else {
                sb.append(character);
            }
        }
        return sb.toString();
    }
    
    private static void downloadFile(Activity activity,String url, String userAgent, String contentDisposition, String mimeType,
            boolean canScan) {

        // The guessed name is used both in the no-card message and in the target path.
        String filename = URLUtil.guessFileName(url, contentDisposition, mimeType);
        String downloadPath = "";
        String status = Environment.getExternalStorageState();
        // MEDIA_SHARED (card shared over USB) gets a "busy" message; any other unmounted state
        // gets "no card". In both cases the download is dropped after the OK-only dialog.
        if (!status.equals(Environment.MEDIA_MOUNTED)) {
            int title;
            String msg;

            // Check to see if the SDCard is busy
            if(status.equals(Environment.MEDIA_SHARED)){
                msg = activity.getString(R.string.download_sdcard_busy_dlg_msg);
                title = R.string.download_sdcard_busy_dlg_title;
            } else {
                msg = activity.getString(R.string.download_no_sdcard_dlg_msg, filename);
                title = R.string.download_no_sdcard_dlg_title;
            }

            new AlertDialog.Builder(activity).setTitle(title).setIcon(android.R.drawable.ic_dialog_alert).setMessage(msg)
                    .setPositiveButton(R.string.action_ok, null).show();
            return;
        }

        WebAddress cleanUrl;
        // An unparseable URL is logged and the download is dropped without any message to the
        // user.
        try {
            cleanUrl = new WebAddress(url);
            cleanUrl.setPath(escapeBrackets(cleanUrl.getPath()));

        } catch (Exception ex) {
            Log.e("DLHandler", "Exception while trying to parse url '" + url + '\'', ex);
            return;
        }

        downloadPath = cleanUrl.toString();
        Uri downloadUri = Uri.parse(downloadPath);

        // The save location comes from the user's download setting resolved by FileUtils2,
        // followed by "/" and the guessed name.
        BackgroudWorkService.startUserDownload(activity, downloadPath, 
                FileUtils2.getDownloadDir(activity, AppSettings.getInstance().getDownload())+"/"+filename);
    }

    
    public static void resumeDownload(Context ctx,DownloadInfo downloadInfo){
        try {
            // A live handler means the manager can resume that task in place; without one the
            // service starts it again. Any exception is printed and swallowed.
            if(downloadInfo.getHandler()!=null){
                AppManager.getInstance().getDownloadManager().resumeDownload(downloadInfo, null);
            }else{
                BackgroudWorkService.startDownload(ctx, downloadInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
      
}
