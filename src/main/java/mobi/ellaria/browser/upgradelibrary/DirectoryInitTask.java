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
        File file = UpgradeFiles.getBaseDir(manager.context);
        UpgradeFiles.makeApkExecutable(manager.context, file);
        File file2 = UpgradeFiles.getDownloadDir(manager.context);
        UpgradeFiles.makeApkExecutable(manager.context, file2);
    }
}
