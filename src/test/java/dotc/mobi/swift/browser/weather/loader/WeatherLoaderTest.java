/*
 * Checks the two weather loaders as a pair. Coordinates given to WeatherLocationLoader lead,
 * through the test server, to a city and then to that city's weather in WeatherDataLoader. Both
 * loaders are written to files named after them. It then shows that empty coordinates leave the
 * earlier latitude and city in place.
 */
package dotc.mobi.swift.browser.weather.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.text.TextUtils;

import java.io.File;

import backend.Backend;
import dotc.mobi.swift.browser.entity.AppEntity;
import dotc.mobi.swift.browser.weather.util.WeatherPrefs;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherLoaderTest {
    @Rule
    public Backend backend = new Backend();

    @Test
    public void coordinatesBecomeCityThenWeather() throws Exception {
        Application app = backend.app;
        WeatherLocationLoader location = WeatherLocationLoader.getInstance(app);
        WeatherDataLoader weather = WeatherDataLoader.getInstance(app);
        // Only the weather value is awaited, because it arrives after the city lookup it depends
        // on.
        location.updateCoordinates("48.85", "2.35");
        Backend.waitFor(() -> !TextUtils.isEmpty((String) weather.getValue()));
        assertEquals("Paris", ((AppEntity.WeatherLocation) location.getValue()).city);
        assertEquals("Paris, FR", WeatherPrefs.parseWeatherData((String) weather.getValue()).location);
        assertTrue(new File(app.getFilesDir(), "WeatherLocationLoader").isFile());
        assertTrue(new File(app.getFilesDir(), "WeatherDataLoader").isFile());

        // A failed fix hands in no coordinates: the city and its weather stay.
        location.updateCoordinates("", "");
        assertEquals("48.85", location.getLatitude());
        assertEquals("Paris", ((AppEntity.WeatherLocation) location.getValue()).city);
    }
}
