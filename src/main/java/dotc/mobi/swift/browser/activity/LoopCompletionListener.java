/*
 * When playback completes, rewinds the MediaPlayer to position zero without calling start. The
 * stored activity is never read.
 */
package dotc.mobi.swift.browser.activity;

import android.media.MediaPlayer;

class LoopCompletionListener implements MediaPlayer.OnCompletionListener {
    final QrcodeActivity activity;

    LoopCompletionListener(QrcodeActivity qrcodeActivity) {
        activity = qrcodeActivity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        mp.seekTo(0);
    }
}
