package dotc.mobi.swift.browser.event;

/** The weather data is changed. */
public class UIEvent$WeatherDataChangeEvent {

    /**
     * mType tells whether mData came from auto or selected location.
     */
    public UIEvent$WeatherDataChangeEvent(String data, UIEvent$WeatherDataSourceType mType) {
        this.mData = data;
        this.mType = mType;
    }

    public String mData;
    public UIEvent$WeatherDataSourceType mType;
}
