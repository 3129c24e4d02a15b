/*
 * Prepares the upgrade base and download directories by passing each one, base first, to
 * UpgradeFiles.makeApkExecutable; UpgradeManager's constructor runs it on AsyncExecutor.
 */
package mobi.ellaria.browser.upgradelibrary;

import java.io.File;

/**
 * Init Files dir
 */
class DirectoryInitTask implements Runnable {


    final UpgradeManager manager;

    DirectoryInitTask(UpgradeManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        File baseDir = UpgradeFiles.getBaseDir(manager.context);
        UpgradeFiles.makeApkExecutable(manager.context, baseDir);
        File downloadDir = UpgradeFiles.getDownloadDir(manager.context);
        UpgradeFiles.makeApkExecutable(manager.context, downloadDir);
    }
}
