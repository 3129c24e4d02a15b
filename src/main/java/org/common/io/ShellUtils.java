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
            process = Runtime.getRuntime().exec(asRoot ? "su" : "sh");
            DataOutputStream os = new DataOutputStream(process.getOutputStream());
            os.write((command + "\nexit\n").getBytes("UTF-8"));
            os.flush();
            os.close();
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
