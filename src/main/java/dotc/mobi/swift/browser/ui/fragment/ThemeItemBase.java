/*
 * Empty serializable base class that the local and network theme items extend.
 */
package dotc.mobi.swift.browser.ui.fragment;

import java.io.Serializable;

public class ThemeItemBase implements Serializable {
}
