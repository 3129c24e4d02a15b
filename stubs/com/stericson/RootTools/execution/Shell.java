// Stands in for com.stericson.RootTools.execution.Shell of RootTools 3.4 (not served).
package com.stericson.RootTools.execution;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.List;

/**
 * A shell process ("su" for the root shell) that runs added commands in turn. A marker echoed after
 * each command tells where its output ends.
 */
public class Shell {
    private static final String TOKEN = "F*D^W@#FGF";
    public static boolean isExecuting = false;
    public static boolean isReading = false;
    private static Shell rootShell;

    private final Process proc;
    private final Writer out;
    private final List<Command> commands = new ArrayList<Command>();

    private Shell(String cmd) throws IOException {
        proc = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        out = new OutputStreamWriter(proc.getOutputStream(), "UTF-8");
        Thread reader = new Thread(new Runnable() {
            public void run() {
                read();
            }
        }, "RootTools shell");
        reader.setDaemon(true);
        reader.start();
    }

    /**
     * There is no wait for su to answer and no timeout or root-denied check, unlike RootTools,
     * whose startRootShell throws TimeoutException or RootDeniedException; here a failed su shows
     * only when the reader ends and finishes the queued commands.
     */
    public static synchronized Shell startRootShell() throws IOException {
        if (rootShell == null) {
            rootShell = new Shell("su");
        }
        return rootShell;
    }

    public static Shell getOpenShell() {
        return rootShell;
    }

    public Command add(Command command) throws IOException {
        synchronized (commands) {
            commands.add(command);
        }
        synchronized (command) {
            command.executing = true;
        }
        synchronized (out) {
            isExecuting = true;
            out.write(command.getCommand() + "echo " + TOKEN + " " + command.id + " $?\n");
            out.flush();
        }
        return command;
    }

    public String getCommandQueuePositionString(Command cmd) {
        synchronized (commands) {
            return "Command is in position " + commands.indexOf(cmd) + " of " + commands.size() + " in the queue";
        }
    }

    private void read() {
        isReading = true;
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(proc.getInputStream(), "UTF-8"));
            for (String line; (line = in.readLine()) != null; ) {
                Command current;
                synchronized (commands) {
                    current = commands.isEmpty() ? null : commands.get(0);
                }
                if (current == null) {
                    continue;
                }
                int at = line.indexOf(TOKEN);
                if (at < 0) {
                    current.output(current.id, line);
                    continue;
                }
                if (at > 0) {
                    current.output(current.id, line.substring(0, at));
                }
                synchronized (commands) {
                    commands.remove(current);
                }
                current.finish();
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // the shell has ended: nothing waits for it any more
            isReading = false;
            isExecuting = false;
            synchronized (Shell.class) {
                if (rootShell == this) {
                    rootShell = null;
                }
            }
            synchronized (commands) {
                for (Command c : commands) {
                    c.finish();
                }
                commands.clear();
            }
        }
    }
}
