/*
 * Robolectric tests that run a download from a tab through to the download screen against
 * HostApp.server. startDownload hands a URL to the tab's download listener; the confirmation
 * dialogs are then clicked, openDownloads starts the download screen from the menu, and record
 * reads the download list held by AppManager's download manager. State changes are awaited with
 * Backend.waitFor on that list, and row lays out a list at a fixed size before taking a child, so
 * rows exist even though no window draws them.
 */
package dotc.mobi.swift.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.download.DownloadInfo;
import com.lidroid.xutils.http.HttpHandler;

import backend.Backend;
import dotc.mobi.swift.browser.activity.DownLoadDetailActivity;
import dotc.mobi.swift.browser.activity.DownLoadInfoActivity;
import dotc.mobi.swift.browser.entity.AppEntity;
import dotc.mobi.swift.browser.entity.FileEntity;
import dotc.mobi.swift.browser.manager.AppManager;

import java.io.File;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * Two flows: pause, resume and open a finished apk; retry a failed text file, find it by type on
 * the Files tab, then delete it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class DownloadsTest {
    @Test
    public void aConfirmedDownloadPausesResumesArrivesAndOpensFromTheDownloadTab() throws Exception {
        // Storage is marked mounted before the app launches.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<? extends Activity> controller = StartApp.launch();
        String url = HostApp.server.baseUrl() + "/apk/SwiftBrowser-2.apk";
        // A slow server: a request that never ends its body holds the server's one thread.
        try (Socket slow = new Socket("127.0.0.1", Uri.parse(url).getPort())) {
            OutputStream out = slow.getOutputStream();
            // The headers announce a 9-byte body that is never sent.
            out.write("POST /report HTTP/1.1\r\nHost: x\r\nContent-Length: 9\r\n\r\n".getBytes("UTF-8"));
            out.flush();
            startDownload(controller, url);
            // The first dialog is titled with the file name taken from the URL.
            assertEquals("SwiftBrowser-2.apk", text(ShadowDialog.getLatestDialog(), R.id.sys_alert_title));
            click(ShadowDialog.getLatestDialog(), R.id.sys_alert_btn_confirm);
            // Off Wi-Fi (the host's network is mobile data), a second dialog asks again.
            assertEquals(controller.get().getString(R.string.out_of_wifi), text(ShadowDialog.getLatestDialog(), R.id.sys_alert_message));
            click(ShadowDialog.getLatestDialog(), R.id.sys_alert_btn_confirm);

            Activity downloads = openDownloads(controller);
            ListView list = downloads.findViewById(R.id.download_lsv);
            // The row's operate view pauses the running download; the record's state then becomes
            // CANCELLED.
            row(list, 0).findViewById(R.id.download_operate_view).performClick();
            Backend.waitFor(() -> record(0).getState() == HttpHandler.State.CANCELLED);
            assertEquals(downloads.getString(R.string.down_item_pause), text(row(list, 0), R.id.download_tv_state));
        }
        // Once the server is free, a fresh download screen and the same button resume the download
        // until SUCCESS.
        row((ListView) openDownloads(controller).findViewById(R.id.download_lsv), 0).findViewById(R.id.download_operate_view).performClick();
        Backend.waitFor(() -> record(0).getState() == HttpHandler.State.SUCCESS);
        File apk = new File(record(0).getFileSavePath());
        // The saved file must be as long as the server's copy.
        assertEquals(new File(HostApp.server.dataDir(), "apk/SwiftBrowser-2.apk").length(), apk.length());

        // The finished download is listed; a tap opens its file, or says it has been deleted.
        Activity downloads = openDownloads(controller);
        ListView list = downloads.findViewById(R.id.download_lsv);
        // The progress bar is hidden once the download finishes.
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.download_progress).getVisibility());
        row(list, 0).performClick();
        Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // A tap opens the saved file with ACTION_VIEW on its file URI.
        assertEquals(Uri.fromFile(apk), open.getData());
        // With the file gone, the same tap shows the deleted message instead.
        apk.delete();
        row(list, 0).performClick();
        assertEquals(downloads.getString(R.string.download_have_deleted), text(ShadowDialog.getLatestDialog(), R.id.sys_alert_message));
    }

    @Test
    public void aFailedDownloadIsRetriedDeletedAndTheFilesTabSortsByType() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ActivityController<? extends Activity> controller = StartApp.launch();
        startDownload(controller, HostApp.server.baseUrl() + "/files/notes.txt");
        click(ShadowDialog.getLatestDialog(), R.id.sys_alert_btn_confirm);
        click(ShadowDialog.getLatestDialog(), R.id.sys_alert_btn_confirm);
        // The file is written on the server only below, so this first attempt ends in FAILURE.
        Backend.waitFor(() -> record(0).getState() == HttpHandler.State.FAILURE);

        // Five bytes, which the Files tab later reports as 5B.
        Files.write(new File(HostApp.server.dataDir(), "files/notes.txt").toPath(), "notes".getBytes("UTF-8"));
        Activity downloads = openDownloads(controller);
        ListView list = downloads.findViewById(R.id.download_lsv);
        // The operate view retries the failed download.
        row(list, 0).findViewById(R.id.download_operate_view).performClick();
        Backend.waitFor(() -> record(0).getState() == HttpHandler.State.SUCCESS);
        File notes = new File(record(0).getFileSavePath());
        assertEquals("notes", new String(Files.readAllBytes(notes.toPath()), "UTF-8"));

        // The Files tab fills on its first open; a type lists its files.
        ViewPager pager = downloads.findViewById(R.id.download_info_vp);
        pager.setCurrentItem(1);
        ListView types = downloads.findViewById(R.id.downloadfile_lsv);
        // Zero-based, the sixth row, document, is index 5.
        int documents = 5; // the Files tab's rows: apk, video, music, archive, image, document, other
        // Waits for the tab to fill: one item of 5 bytes, the saved notes.txt.
        Backend.waitFor(() -> types.getAdapter() != null && text(row(types, documents), R.id.download_file_tv_content).equals("(1 items/5B)"));
        assertEquals(View.GONE, downloads.findViewById(R.id.downloadfile_pd).getVisibility());
        // The list was just laid out by row, so getChildAt finds the row.
        types.getChildAt(documents).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DownLoadDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen gets the type's files as a serialized list under "files".
        assertEquals("notes.txt", ((FileEntity) ((List<?>) detail.getSerializableExtra("files")).get(0)).getFileName());

        // Long press for edit mode, pick the row, delete file and record.
        pager.setCurrentItem(0);
        // A long press enters edit mode, the checkbox picks the row, and the trash asks for
        // confirmation.
        row(list, 0).performLongClick();
        row(list, 0).findViewById(R.id.download_cbx).performClick();
        downloads.findViewById(R.id.download_trash).performClick();
        click(ShadowDialog.getLatestDialog(), R.id.sys_alert_btn_confirm);
        // Both the record and the saved file are gone.
        assertEquals(0, AppManager.getInstance().getDownloadManager().getDownloadInfoListCount());
        assertFalse(notes.exists());
    }

    /** The tab's web view hands a link it can't show to the app's download listener. */
    private static void startDownload(ActivityController<? extends Activity> controller, String url) {
        StartApp.view(controller, url);
        // The content length passed is -1 and the MIME type comes from the URL's extension, so the
        // apk and the text file get different types.
        shadowOf(AppStartTest.find(controller.get().findViewById(R.id.browser_view_layout))).getDownloadListener()
                .onDownloadStart(url, "", null, MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url)), -1);
    }

    /** Menu, then Download; returns the download screen it starts. */
    private static Activity openDownloads(ActivityController<? extends Activity> controller) {
        controller.get().findViewById(R.id.footbar_ibtn_more).performClick();
        GridView grid = (GridView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        // Clicks every item whose image is menu_download; no view is passed to performItemClick.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (((AppEntity.MenuItem) grid.getAdapter().getItem(i)).mImgId == R.drawable.menu_download) {
                grid.performItemClick(null, i, i);
            }
        }
        // Robolectric only records the started intent, so the download screen is built from it and
        // the looper drained.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity downloads = Robolectric.buildActivity(DownLoadInfoActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return downloads;
    }

    /**
     * Index 0 is the only download each test starts.
     */
    private static DownloadInfo record(int i) {
        return AppManager.getInstance().getDownloadManager().getDownloadInfoList().get(i);
    }

    private static View row(ListView list, int i) {
        // Idles first so pending list updates are applied, then lays out at 480 by 800 before
        // taking the child.
        layout(list);
        return list.getChildAt(i);
    }

    private static void layout(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 800);
    }

    /**
     * Idles after the click so the dialog's posted work has run.
     */
    private static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Accepts a Dialog or a View, since both look up ids; String.valueOf turns the CharSequence
     * into a String.
     */
    private static String text(Object in, int id) {
        return String.valueOf(((TextView) (in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id))).getText());
    }
}
