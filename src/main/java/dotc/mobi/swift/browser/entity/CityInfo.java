/*
 * Plain holder for one city row. Each of its five string fields has a getter and a setter and
 * stays null until it is set.
 */
package dotc.mobi.swift.browser.entity;

/**
 * A row of the CityInfo database; L is the weather location key.
 */
public class CityInfo {
    private String city;
    private String countryIso;
    private String countryName;
    private String state;
    /**
     * Named l with getL and setL, matching the l field of AppEntity.WeatherLocation that holds the
     * same kind of key.
     */
    private String l;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountryIso() {
        return countryIso;
    }

    public void setCountryIso(String countryIso) {
        this.countryIso = countryIso;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getL() {
        return l;
    }

    public void setL(String l) {
        this.l = l;
    }
}
