/*
 * Runnable queued by DownloadCallback.onSuccess that passes the callback's context and
 * DownloadInfo to FileUtils2.onDownloadFinished.
 */
package dotc.mobi.swift.browser.download;

import dotc.mobi.swift.browser.helper.FileUtils2;

class PostDownloadTask implements Runnable {
    
    final DownloadCallback owner;
    PostDownloadTask(DownloadCallback owner){
        this.owner = owner;
    }

    @Override
    public void run() {
        FileUtils2.onDownloadFinished(owner.context, owner.downloadInfo);
    }

}
