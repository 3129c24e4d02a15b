/*
 * Declares an empty class with no fields or methods.
 */
package dotc.mobi.swift.browser.weather.util;

public class Reserved {
}
