/*
 * Declares an empty final class with no members or behavior.
 */
package dotc.mobi.swift.browser;

public final class BrowserHelper {
}
