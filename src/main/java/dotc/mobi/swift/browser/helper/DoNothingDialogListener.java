package dotc.mobi.swift.browser.helper;

import android.content.DialogInterface;

/**
 * Dialog click listener which does nothing when clicking.
 */
final class DoNothingDialogListener implements DialogInterface.OnClickListener {
    /**
     * Clicking changes nothing, and the button index is ignored.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
