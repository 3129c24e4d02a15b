package dotc.mobi.swift.browser.weather.util;

/**
 * A mutable latitude and longitude pair. The public fields are never checked, and toString prints
 * both.
 */
public class Coordinator {
    public double Latitude;//纬度
    public double Longitude;//经度

    @Override
    public String toString() {
        return "Coordinator{" +
                "lat=" + Latitude +
                ", lon=" + Longitude +
                '}';
    }
}
