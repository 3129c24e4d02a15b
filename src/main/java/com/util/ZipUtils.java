package com.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 提供zip解压缩的方法
 * 
 * 
 */
public class ZipUtils {
    /**
     * 解压zip
     * 
     * @param path
     * @param target
     * @throws IOException
     */
    public static void unzip(String path, String target) throws IOException {
        ZipInputStream inZip = null;
        ZipEntry zipEntry;
        String szName = "";
        FileOutputStream out = null;

        // canonical target prefix, entries resolving outside of it are skipped
        String targetPath = new File(target + File.separator).getCanonicalPath() + File.separator;
        inZip = new ZipInputStream(new FileInputStream(path));
        while ((zipEntry = inZip.getNextEntry()) != null) {
            szName = zipEntry.getName();

            if (zipEntry.isDirectory()) {
                // strip the trailing separator
                szName = szName.substring(0, szName.length() - 1);
                File folder = new File(target + File.separator + szName);
                if (!(folder.getCanonicalPath() + File.separator).startsWith(targetPath)) {
                    continue;
                }
                folder.mkdirs();
            } else {
                File file = new File(target + File.separator + szName);
                if (!(file.getCanonicalPath() + File.separator).startsWith(targetPath)) {
                    continue;
                }
                file.createNewFile();
                // get the output stream of the file
                out = new FileOutputStream(file);
                int len;
                byte[] buffer = new byte[1024];
                // read (len) bytes into buffer
                while ((len = inZip.read(buffer)) > 0) {

                    // checks and clears the interrupted status
                    if (Thread.interrupted()) {
                        break;
                    }

                    // write (len) byte from buffer at the position 0
                    out.write(buffer, 0, len);
                    out.flush();
                }
                out.close();
            }
        }
        inZip.close();

    }

}
