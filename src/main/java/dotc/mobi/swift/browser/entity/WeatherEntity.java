/*
 * One forecast day, read only: the class defines getters alone, and no constructor or setter here
 * assigns the fields, so whatever fills them does so from outside this class.
 */
package dotc.mobi.swift.browser.entity;

/**
 * One day of a weather forecast; temperatures in degrees Celsius.
 */
public class WeatherEntity {
    private String dayOfWeek;
    private float maxTemperature;
    private float minTemperature;
    private float currentTemperature;
    private int weatherType;

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public float getMaxTemperature() {
        return maxTemperature;
    }

    public float getMinTemperature() {
        return minTemperature;
    }

    public float getCurrentTemperature() {
        return currentTemperature;
    }

    public int getWeatherType() {
        return weatherType;
    }
}
