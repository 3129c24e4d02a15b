/*
 * One-method callback for running an action that takes no arguments and returns nothing.
 */
package dotc.mobi.swift.browser.activity;

public interface ActionCallback {
    public void execute();
}
