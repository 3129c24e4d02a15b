/*
 * Checks the home screen's QR button end to end. It encodes a backend URL as a real QR picture,
 * writes it and a picture with no code to PNG files, and feeds each to the QR screen as if picked
 * from the gallery. The blank picture must bring up the error view; the coded one must make the
 * screen finish, and its result, handed to the browser, loads the URL.
 */
package dotc.mobi.swift.browser;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import backend.Backend;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import dotc.mobi.swift.browser.activity.QrcodeActivity;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostApp.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeScreenTest {

    @Test
    public void theHomeQrButtonScansAPictureAndTheBrowserOpensItsLinkWhileAPictureWithoutCodeShowsTheError() throws Exception {
        ActivityController<? extends Activity> controller = StartApp.launch();
        Activity browser = controller.get();
        String url = HostApp.server.baseUrl() + "/resource/getHtml?type=about";
        BitMatrix code = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        // Each module of the 300 by 300 matrix becomes one pixel: set modules opaque black, the
        // rest opaque white.
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 300; y++) {
                bitmap.setPixel(x, y, code.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        File picture = new File(browser.getCacheDir(), "code.png");
        File blank = new File(browser.getCacheDir(), "blank.png");
        try (FileOutputStream out = new FileOutputStream(picture); FileOutputStream none = new FileOutputStream(blank)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            // A new bitmap with no pixels set, so the second file carries no code.
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, none);
        }

        browser.findViewById(R.id.imgViewQrCode).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(browser).getNextStartedActivityForResult();
        // The QR screen is built from the intent the browser started for a result.
        QrcodeActivity qr = Robolectric.buildActivity(QrcodeActivity.class, scan.intent).setup().get();
        pick(qr, blank);
        Backend.waitFor(() -> qr.findViewById(R.id.qrcode_error).getVisibility() == View.VISIBLE);
        // The error view is tapped before the next pick, which clears it out of the way.
        qr.findViewById(R.id.qrcode_error).performClick();
        pick(qr, picture);
        Backend.waitFor(qr::isFinishing);
        // Robolectric does not pass results between separately built activities, so the QR
        // screen's result is handed to the browser by the test.
        shadowOf(browser).receiveResult(scan.intent, shadowOf(qr).getResultCode(), shadowOf(qr).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(url, shadowOf(AppStartTest.find(browser.findViewById(R.id.browser_view_layout))).getLastLoadedUrl());
    }

    /** Picks picture in the gallery the QR screen opens. */
    private static void pick(QrcodeActivity qr, File picture) {
        qr.findViewById(R.id.qrcode_pick_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(qr).getNextStartedActivityForResult();
        // Answers the gallery request as a successful pick of the file's URI.
        shadowOf(qr).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }
}
