/*
 * Declares one callback, notifyVideoEnd, with no arguments and no result.
 */
package dotc.mobi.swift.browser.ui.view.webkit.iface;

public interface WebviewContextInterface {

	void notifyVideoEnd();
	
}
