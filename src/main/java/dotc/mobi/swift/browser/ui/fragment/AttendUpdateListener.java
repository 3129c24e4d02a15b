/*
 * Callback contract carrying one integer attend id to whoever must refresh after that id changes.
 */
package dotc.mobi.swift.browser.ui.fragment;

public interface AttendUpdateListener{
    public void updateAttend(int attendId);
}
