/*
 * Declares an empty generic interface with no methods.
 */
package dotc.mobi.swift.browser.weather.loader;

public interface Store<T> {
}
