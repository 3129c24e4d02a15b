/*
 * OK-button handler for the download-location dialog. It does nothing, because picks are already
 * applied on tap.
 */
package dotc.mobi.swift.browser.activity;

import android.content.DialogInterface;

class DownloadLocationNeutralListener implements DialogInterface.OnClickListener {
    final DownloadLocationClickListener parent;

    DownloadLocationNeutralListener(DownloadLocationClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
    }
}
