/*
 * Lists the URL, cache key, refresh test, default and validity check a loader supplies.
 */
package dotc.mobi.swift.browser.weather.loader;

public interface Loader<T> {
    String getUrl();
    String getCacheKey();
    boolean shouldRefresh();
    T getDefault();
    boolean isValid(T object);
}
