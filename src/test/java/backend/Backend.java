/*
 * A JUnit rule that runs before each test to clear library singletons, write fresh report keys,
 * copy the stub data into a temporary directory and start a BackendServer on it; after the test it
 * stops the server. Its helpers read and write files in that data directory. waitFor drives
 * Robolectric's main looper while polling a condition, which is how tests wait for asynchronous
 * app work. start is static and can also be called without the rule.
 */
package backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.UUID;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import mobi.ellaria.browser.report.ReportKind;

import org.common.AppContext;
import org.json.JSONObject;
import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

/**
 * Per test: BackendServer on a copy of stubs/backend/data, and the app's settings that point at it
 * (report_keys.json with fresh keys, app_config.json's protocolUrl). Robolectric keeps static
 * state between tests, so the singletons that hold a context or a loaded config start afresh.
 */
public class Backend extends ExternalResource {
    /**
     * Each entry is "class#static field", and start sets every listed field to null. A class or
     * field missing from the app fails setup with a reflection exception.
     */
    private static final String[] SINGLETONS = {"mobi.ellaria.browserlibrary.config.AppConfig#store",
            "mobi.ellaria.browserlibrary.config.UpgradeConfig#store", "mobi.ellaria.browserlibrary.config.AppConfFileConfig#store",
            "mobi.ellaria.browserlibrary.config.AddUrlConfig#store", "mobi.ellaria.browserlibrary.config.NavHomeConfig#store",
            "mobi.ellaria.browserlibrary.config.HomeConfig#store", "mobi.ellaria.browserlibrary.dal.VolleyProxy#instance",
            "mobi.ellaria.browserlibrary.dal.request.RequestSigner#deviceId", "mobi.ellaria.browser.upgradelibrary.UpgradeManager#instance",
            "dotc.mobi.swift.browser.weather.loader.WeatherLocationLoader#instance",
            "dotc.mobi.swift.browser.weather.loader.WeatherDataLoader#instance",
            "dotc.mobi.swift.browser.weather.loader.SelectedLocationLoader#instance",
            "org.valvinor.analyticssdk.DailyActiveSampler#instance", "org.valvinor.analyticssdk.db.AnalyticsDbHelper#instance",
            "com.wellenix.tracker.AnalyticsBridge#sdk", "com.util.DeviceInfo#instance", "com.util.AppInfo#instance",
            "dotc.mobi.swift.browser.database.BrowserDatabaseHelper#instance",
            "dotc.mobi.swift.browser.database.HistoryDao#instance",
            "dotc.mobi.swift.browser.database.SearchDao#instance",
            "dotc.mobi.swift.browser.database.bookmark.BookMarkDao#instance",
            "dotc.mobi.swift.browser.database.CookieDatabase#instance",
            "dotc.mobi.swift.browser.preferences.AppSettings#instance",
            "dotc.mobi.swift.browser.helper.AdblockManager#instance",
    };

    public final Application app = RuntimeEnvironment.getApplication();
    public BackendServer server;
    public File data;

    @Override
    protected void before() throws Throwable {
        AppContext.init(app);
        // data is a "data" directory that does not exist yet, inside a fresh temporary directory.
        // The copy in start creates it, and Files.copy would fail if it already existed.
        server = start(app, data = new File(Files.createTempDirectory("backend").toFile(), "data"));
    }

    /**
     * Starts the library singletons afresh (Robolectric keeps static state between tests), copies
     * stubs/backend/data to dataDir, starts BackendServer on it and writes the app's
     * settings that point at it: report_keys.json with fresh keys, app_config.json's protocolUrl.
     */
    public static BackendServer start(Context app, File dataDir) throws Exception {
        for (String singleton : SINGLETONS) {
            Field field = Class.forName(singleton.split("#")[0]).getDeclaredField(singleton.split("#")[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        JSONObject keys = new JSONObject();
        for (ReportKind kind : ReportKind.values()) {
            // Each ReportKind name gets one random UUID. The same file is handed to BackendServer
            // below, so the app and the server read the same keys.
            keys.put(kind.name(), UUID.randomUUID().toString());
        }
        File keysFile = new File(app.getFilesDir(), "report_keys.json");
        Files.write(keysFile.toPath(), keys.toString().getBytes("UTF-8"));
        // This path is relative to the working directory of the test run.
        Path from = Paths.get("stubs/backend/data");
        try (Stream<Path> files = Files.walk(from)) {
            for (Path f : (Iterable<Path>) files::iterator) {
                // Files.walk yields the start directory first: relativize gives an empty path, and
                // resolve maps it to dataDir itself. Copying a directory makes an empty one, so
                // this step creates dataDir, and the pre-order walk makes each folder before its
                // files.
                Files.copy(f, dataDir.toPath().resolve(from.relativize(f).toString()));
            }
        }
        BackendServer server = new BackendServer(dataDir, keysFile);
        byte[] config = new byte[4096];
        int n = app.getAssets().open("app_config.json").read(config);
        // Only protocolUrl is replaced. Every other field of the bundled app_config.json is
        // written to the files directory unchanged.
        Files.write(new File(app.getFilesDir(), "app_config.json").toPath(), new JSONObject(new String(config, 0, n, "UTF-8"))
                .put("protocolUrl", server.protocolUrl()).toString().getBytes("UTF-8"));
        return server;
    }

    @Override
    protected void after() {
        // Stops the server that before started.
        server.stop();
    }

    public void write(File file, String text) throws IOException {
        Files.write(file.toPath(), text.getBytes("UTF-8"));
    }

    /** A file of the server's data dir. */
    public File file(String path) {
        // Paths are relative to the data directory set in before, so this works only after before
        // has run.
        return new File(data, path);
    }

    public String read(String path) throws IOException {
        return new String(Files.readAllBytes(file(path).toPath()), "UTF-8");
    }

    /** Runs the main looper (where Volley delivers) until done holds, for at most 10 s. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        // done is checked before any idling, so a condition that already holds returns at once.
        // Each round then fails the test once the deadline has passed, runs the queued main-looper
        // work, and sleeps 10 ms so worker threads can progress.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
