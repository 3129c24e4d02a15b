/*
 * Names three sources: location, weather data and selected location.
 */
package dotc.mobi.swift.browser.weather.loader;

public enum DataSource {
    Location,
    WeatherData,
    SelectedLocation
}
