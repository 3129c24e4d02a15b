// Stands in for com.stericson.RootTools.execution.Command of RootTools 3.4 (not served).
package com.stericson.RootTools.execution;

/** Shell lines run as one command; each output line goes to output(id, line). */
public abstract class Command {
    final int id;
    final String[] command;
    boolean executing;
    boolean finished;

    /** handlerEnabled (output on the main thread) is not offered: output comes on the shell's reader. */
    public Command(int id, boolean handlerEnabled, String... command) {
        this.id = id;
        this.command = command;
    }

    public abstract void output(int id, String line);

    public String getCommand() {
        StringBuilder sb = new StringBuilder();
        for (String line : command) {
            sb.append(line).append('\n');
        }
        return sb.toString();
    }

    public synchronized boolean isExecuting() {
        return executing;
    }

    public synchronized boolean isFinished() {
        return finished;
    }

    synchronized void finish() {
        executing = false;
        finished = true;
        notifyAll();
    }
}
