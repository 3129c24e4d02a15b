/*
 * Holds a latitude and longitude as public doubles; toString prints them labelled lat and lon.
 */
package dotc.mobi.swift.browser.weather.util;

public class Coordinator {
    public double latitude;//纬度
    public double longitude;//经度

    @Override
    public String toString() {
        return "Coordinator{" +
                "lat=" + latitude +
                ", lon=" + longitude +
                '}';
    }
}
