/*
 * Contract for a browser host: report its URL, start a search, update a text value.
 */
package dotc.mobi.swift.browser.ui.fragment;

public interface BrowserCallback {
    String getUrl();

    void goToSearch(int i, String str);

    void updateText(String str);
}
