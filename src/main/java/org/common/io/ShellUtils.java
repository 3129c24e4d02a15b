package org.common.io;

import java.io.DataOutputStream;

/**
 * Runs shell commands.
 */
public class ShellUtils {

    /**
     * Runs command in sh, or in su when asRoot, and waits for it. Returns its exit code, or -1
     * when it could not be run.
     */
    public static int execute(String command, boolean asRoot) {
        Process process = null;
        try {
            process = new ProcessBuilder(asRoot ? "su" : "sh").redirectErrorStream(true).start();
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.write((command + "\nexit\n").getBytes("UTF-8"));
            os.flush();
            os.close();
            byte[] buffer = new byte[4096];
            while (process.getInputStream().read(buffer) != -1) {
                // discard output so the command never blocks on a full pipe
            }
            return process.waitFor();
        } catch (Exception e) {
            return -1;
        } finally {
            if (process != null) {
                process.destroy();
            }
        }
    }
}
