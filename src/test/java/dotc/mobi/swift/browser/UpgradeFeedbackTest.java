/*
 * Covers two flows that talk to the local test server: sending feedback from Settings, and the
 * upgrade check. The upgrade test follows the silent check that BrowserApp starts at launch
 * through UpgradeService, a shadowed DownloadManager, and UpgradeReceiver, until UpgradeManager
 * reports the apk ready. It then checks that the manual check in About launches the installer.
 * Every service and activity is built by hand from the intent the app started, and background
 * steps are awaited with Backend.waitFor. The settings() helper opens Settings from the browser's
 * menu and is used by both tests.
 */
package dotc.mobi.swift.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;

import backend.Backend;
import dotc.mobi.swift.browser.activity.AboutSettingsActivity;
import dotc.mobi.swift.browser.activity.FeedbackActivity;
import dotc.mobi.swift.browser.activity.SettingsActivity;
import dotc.mobi.swift.browser.entity.AppEntity;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import mobi.ellaria.browser.upgradelibrary.UpgradeManager;
import mobi.ellaria.browser.upgradelibrary.UpgradeReceiver;
import mobi.ellaria.browser.upgradelibrary.UpgradeService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class UpgradeFeedbackTest {
    @Test
    public void feedbackIsSentAndStoredWhileEmptyTextOrABadAddressIsRefused() throws Exception {
        Activity settings = settings(StartApp.launch());
        settings.findViewById(R.id.rFeedback).performClick();
        Activity feedback = Robolectric.buildActivity(FeedbackActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        EditText content = feedback.findViewById(R.id.etFeedbackContent), email = feedback.findViewById(R.id.etFeedbackEmail);

        // Pressing send with no text must be refused with the empty-text toast.
        feedback.findViewById(R.id.button_right).performClick();
        assertEquals(feedback.getString(R.string.lbl_feedback_no_empty), ShadowToast.getTextOfLatestToast());
        content.setText("Pages load fast.");
        email.setText("me@example");
        feedback.findViewById(R.id.button_right).performClick();
        // An address without a dot in its domain is refused, and nothing reaches the server, which
        // the missing log file confirms.
        assertEquals(feedback.getString(R.string.lbl_feedback_not_email), ShadowToast.getTextOfLatestToast());
        File received = new File(HostApp.server.dataDir(), "received/feedback.log");
        assertFalse(received.exists());

        email.setText("me@example.org");
        feedback.findViewById(R.id.button_right).performClick();
        // The activity finishes only after the server accepts the feedback, so the wait covers the
        // network round trip.
        Backend.waitFor(feedback::isFinishing);
        assertEquals(feedback.getString(R.string.lbl_feedback_success), ShadowToast.getTextOfLatestToast());
        String stored = new String(Files.readAllBytes(received.toPath()), "UTF-8");
        // The server stores the request body as JSON, so both fields are looked for as JSON pairs;
        // the message shows the whole log if either is missing.
        assertTrue(stored, stored.contains("\"content\":\"Pages load fast.\"") && stored.contains("\"email\":\"me@example.org\""));
    }

    @Test
    @Config(shadows = UpgradeFeedbackTest.HostDownloads.class)
    public void theSilentCheckAtStartFetchesTheApkAndTheManualCheckInstallsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo downloads = new PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        // Registers the system downloads package so the app's package manager lookup for it finds
        // an installed package.
        shadowOf(app.getPackageManager()).installPackage(downloads);
        DownloadManager system = app.getSystemService(DownloadManager.class);
        system.enqueue(new DownloadManager.Request(Uri.parse("http://localhost/"))); // the host's ids start at 0, "no task" to the app
        // Because of the dummy request above, the app's own download request gets id 1.
        ActivityController<? extends Activity> controller = StartApp.launch();

        // BrowserApp asked for the silent check; Android runs the service.
        Intent silent = shadowOf(app).getNextStartedService();
        // Launch can start other services first; they are skipped until the silent upgrade action
        // turns up.
        while (!"ACTION_SLIENT_UPGRADE".equals(silent.getAction())) {
            silent = shadowOf(app).getNextStartedService();
        }
        // Flags 0 and start id 1 stand for the first ordinary start of the service.
        Robolectric.buildService(UpgradeService.class, silent).create().startCommand(0, 1);
        // Two requests means the dummy and the app's apk request, so index 1 is the app's.
        Backend.waitFor(() -> shadowOf(system).getRequestCount() == 2);
        DownloadManager.Request request = shadowOf(system).getRequest(1);
        assertEquals(HostApp.server.baseUrl() + "/apk/SwiftBrowser-2.apk", shadowOf(request).getUri().toString());

        // The system's downloader fetches it and says so; the app checks it and keeps it for install.
        try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
            // Stands in for the system downloader: fetches the apk from the server into the file
            // the app named as the destination.
            Files.copy(in, new File(shadowOf(request).getDestination().getPath()).toPath());
        }
        shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // Clearing the started services makes the next one recorded come from the receiver.
        shadowOf(app).clearStartedServices();
        // The completion broadcast carries id 1, the request the app enqueued, and the receiver is
        // expected to start the finishing step of the service.
        new UpgradeReceiver().onReceive(app, new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        Intent finish = shadowOf(app).getNextStartedService();
        Robolectric.buildService(UpgradeService.class, finish).create().startCommand(0, 1);
        // isUpgradeReady turns true once the service has checked the downloaded apk and kept it
        // for install.
        Backend.waitFor(() -> UpgradeManager.getInstance(app).isUpgradeReady());

        // Settings, About, the version row: the manual check finds the apk ready and installs it.
        Activity settings = settings(controller);
        settings.findViewById(R.id.rAbout).performClick();
        Activity about = Robolectric.buildActivity(AboutSettingsActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        about.findViewById(R.id.about_function_version).performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        // The package-archive MIME type is what makes Android open its installer for this intent.
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Matching the length against the server's copy shows the installer gets the file that was
        // downloaded.
        assertEquals(new File(HostApp.server.dataDir(), "apk/SwiftBrowser-2.apk").length(), new File(install.getData().getPath()).length());
    }

    /** The host's download cursor gives its status as text no number parses; a device's gives the number. */
    @Implements(DownloadManager.class)
    public static class HostDownloads extends ShadowDownloadManager {
        @Implementation
        @Override
        protected Cursor query(DownloadManager.Query query) {
            // Only these three columns are copied into the returned cursor, each row in the host
            // cursor's order. Reading the status through getInt stores a number in the copy, so
            // the app's status checks compare numbers.
            Cursor host = super.query(query);
            String[] columns = {DownloadManager.COLUMN_STATUS, DownloadManager.COLUMN_URI, DownloadManager.COLUMN_LOCAL_URI};
            MatrixCursor cursor = new MatrixCursor(columns);
            while (host.moveToNext()) {
                cursor.addRow(new Object[]{host.getInt(host.getColumnIndex(columns[0])), host.getString(host.getColumnIndex(columns[1])),
                        host.getString(host.getColumnIndex(columns[2]))});
            }
            return cursor;
        }
    }

    /** Menu, then Settings. */
    static Activity settings(ActivityController<? extends Activity> controller) {
        // The more button opens the menu as a popup whose content view holds a grid as its first
        // child.
        controller.get().findViewById(R.id.footbar_ibtn_more).performClick();
        GridView grid = (GridView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Items are matched by icon resource, since the menu_set icon marks the Settings entry
            // in the grid.
            if (((AppEntity.MenuItem) grid.getAdapter().getItem(i)).mImgId == R.drawable.menu_set) {
                grid.performItemClick(null, i, i);
            }
        }
        // Runs the work the item click posted, so the Settings intent has been started before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        return Robolectric.buildActivity(SettingsActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }
}
