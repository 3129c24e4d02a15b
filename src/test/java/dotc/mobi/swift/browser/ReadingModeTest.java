/*
 * Checks the reading mode screen and the path from about to the licence, starting each screen from
 * the intent the previous one fired. The private open helper checks that the intent resolves
 * against the manifest and builds the named activity with Robolectric. It then idles the main
 * looper for half a second so posted work runs. The reading test also shows the text size choice
 * outliving one reading screen: a second screen built later starts at the chosen size.
 */
package dotc.mobi.swift.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.SeekBar;
import android.widget.TextView;

import backend.Backend;

import dotc.mobi.swift.browser.activity.LicenseActivity;
import dotc.mobi.swift.browser.activity.ReadingActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
public class ReadingModeTest {
    @Test
    public void theHeaderBarOpensThePageInReadingModeAndTheTextSizeIsKept() throws Exception {
        ActivityController<? extends Activity> controller = StartApp.launch();
        String url = HostApp.server.baseUrl() + "/resource/getHtml?type=help";
        StartApp.view(controller, url);
        // The reading button sits in the page's header bar inside the browser layout.
        controller.get().findViewById(R.id.browser_view_layout).findViewById(R.id.ReadingBtn).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The page address travels to the reading screen as the "url" extra.
        assertEquals(url, intent.getStringExtra("url"));

        ReadingActivity reading = open(intent);
        TextView title = reading.findViewById(R.id.reading_title), body = reading.findViewById(R.id.reading_body);
        // Extraction finishes off the main thread, so the test polls until a title appears.
        Backend.waitFor(() -> title.getText().length() > 0);
        assertEquals("Help", title.getText().toString());
        assertTrue(body.getText().toString().startsWith("Type an address or a search in the bar at the top."));

        reading.findViewById(R.id.reading_text_size).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((SeekBar) shadowOf(dialog).getView()).setProgress(4);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets work posted by the positive button apply the size to the text view.
        shadowOf(Looper.getMainLooper()).idle();
        // getTextSize reports pixels, so the expected 26 sp is scaled by the display's
        // scaledDensity.
        float size = 26 * reading.getResources().getDisplayMetrics().scaledDensity;
        assertEquals(size, body.getTextSize(), 0.01f);

        // the next page keeps the size; one that can't be read says so
        ReadingActivity missing = open(new Intent(intent).putExtra("url", HostApp.server.baseUrl() + "/resource/getHtml?type=missing"));
        TextView missingTitle = missing.findViewById(R.id.reading_title), missingBody = missing.findViewById(R.id.reading_body);
        Backend.waitFor(() -> missingTitle.getText().length() > 0);
        assertEquals(size, missingBody.getTextSize(), 0.01f);
        // A failed page still fills the title with the untitled string, which is what the wait
        // above relies on.
        assertEquals(missing.getString(R.string.untitled), missingTitle.getText().toString());
        assertEquals(missing.getString(R.string.loading_failed), missingBody.getText().toString());
    }

    @Test
    public void aboutOpensTheLicenceScreen() {
        Activity browser = StartApp.launch().get();
        browser.findViewById(R.id.footbar_views).findViewById(R.id.footbar_ibtn_more).performClick();
        GridView menu = (GridView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).getChildAt(0);
        // Menu position 6 starts the settings screen that holds the about row.
        menu.performItemClick(null, 6, 6);
        Activity settings = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        settings.findViewById(R.id.rAbout).performClick();
        Activity about = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        about.findViewById(R.id.about_function_license).performClick();
        Activity licence = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(licence instanceof LicenseActivity);
        licence.findViewById(R.id.imgViewBack).performClick();
        // The back arrow finishes the licence screen rather than starting another one.
        assertTrue(licence.isFinishing());
    }

    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) {
        try {
            // Android starts only what the manifest declares
            assertNotNull(RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0));
            // The class named in the intent's component is built with that same intent; setup
            // takes it through create, start and resume and makes it visible.
            T activity = (T) Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup().get();
            // Half a second of looper time lets delayed UI work posted during start run before the
            // caller looks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
