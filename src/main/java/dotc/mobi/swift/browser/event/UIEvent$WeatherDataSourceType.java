package dotc.mobi.swift.browser.event;

/**
 * Data source type for weather data.
 * @see UIEvent$WeatherDataChangeEvent
 */
public enum UIEvent$WeatherDataSourceType {
    /**
     * Only two sources exist; the event's mType holds one of them.
     */
    AUTOLOCATION,   // The data source is auto location.
    SELECTEDLOCATION, // The data source is a selected location.
}
