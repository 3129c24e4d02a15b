/*
 * Callback that delivers two values of the same type through separate methods.
 */
package dotc.mobi.swift.browser.jsbridge;

public interface PairCallback<T> {
    public void onFirstValue(T value1);
    public void onSecondValue(T value2);
}
