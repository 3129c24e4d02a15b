/*
 * Lets the user pick a gallery picture and reads a QR code from it. The pick button opens a
 * content chooser. onActivityResult then hides any earlier error, shows a blocking progress dialog
 * and starts QrImageScanTask on a new thread with the picture's URI. scanImageForQrCode does the
 * decoding on that thread. resultToParent plays the notification sound, when one could be loaded,
 * and closes the screen with the result intent.
 */
package dotc.mobi.swift.browser.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import dotc.mobi.swift.browser.R;

import java.io.InputStream;
import java.util.Collections;

/**
 * QR code screen. There is no camera here, so the preview area stays a plain stand-in; a picture
 * picked from the gallery is scanned with zxing by QrImageScanTask, and QrcodeResultHandler hands
 * the text back to the browser (result code 100, extra "result") or shows the error view.
 */
public class QrcodeActivity extends ThemableActivity implements View.OnClickListener {

    /**
     * Request code matched in onActivityResult, so results of other requests are ignored.
     */
    private static final int PICK_IMAGE = 1;
    /**
     * Target longest side, used to work out the sample size in scanImageForQrCode.
     */
    private static final int MAX_SIDE = 1024;
    /**
     * These three are package-visible rather than private, so other classes in this package can
     * reach them.
     */
    Handler mHandler;
    ProgressDialog mProgress;
    View mErrorView;
    /**
     * Null when MediaPlayer.create can't prepare the default notification sound; every use checks
     * for that.
     */
    private MediaPlayer mBeep;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);
        mHandler = new QrcodeResultHandler(this);
        mErrorView = findViewById(R.id.qrcode_error);
        mErrorView.setOnClickListener(new QrcodeErrorDismissListener(this));
        findViewById(R.id.qrcode_close).setOnClickListener(new QrcodeCloseListener(this));
        findViewById(R.id.qrcode_pick_image).setOnClickListener(this);
        mBeep = MediaPlayer.create(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        if (mBeep != null) {
            mBeep.setOnCompletionListener(new LoopCompletionListener(this));
        }
    }

    @Override
    public void onClick(View v) {
        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            mErrorView.setVisibility(View.GONE);
            // Passed false for cancelable, so the dialog can't be dismissed while the scan thread
            // is still running.
            mProgress = ProgressDialog.show(this, null, getString(R.string.loading), true, false);
            // Decoding runs off the main thread; only the URI string goes to the task.
            new Thread(new QrImageScanTask(this, data.getData().toString())).start();
        }
    }

    /**
     * Decodes the QR code in the picture at uri, scaled down to at most about 1024 px a side;
     * null when the picture can't be read or holds no code.
     */
    final Result scanImageForQrCode(String uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass fills only outWidth and outHeight, without allocating pixels.
            options.inJustDecodeBounds = true;
            decode(uri, options);
            options.inJustDecodeBounds = false;
            // Integer division: a 4000x3000 picture gives 4000/1024 = 3, which BitmapFactory
            // rounds down to the power of two 2, for about 2000x1500. Anything under 2048 px on
            // its longest side gives 1 and is decoded at full size.
            options.inSampleSize = Math.max(1, Math.max(options.outWidth, options.outHeight) / MAX_SIDE);
            // The second pass opens a fresh stream, because the first one was read and closed.
            Bitmap bitmap = decode(uri, options);
            int width = bitmap.getWidth(), height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            // TRY_HARDER makes zxing search longer for a code; finding none throws, which ends in
            // null below.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))),
                    Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE));
        } catch (Exception e) {
            // A failed open, a null bitmap from a stream that isn't a picture, and any zxing
            // exception all land here as null.
            return null;
        }
    }

    private Bitmap decode(String uri, BitmapFactory.Options options) throws Exception {
        InputStream in = getContentResolver().openInputStream(Uri.parse(uri));
        try {
            return BitmapFactory.decodeStream(in, null, options);
        } finally {
            // Closed even when decoding throws.
            in.close();
        }
    }

    final void resultToParent(Intent intent) {
        if (mBeep != null) {
            mBeep.start();
        }
        setResult(100, intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBeep != null) {
            // Frees the player's native resources once the screen is destroyed.
            mBeep.release();
        }
    }
}
