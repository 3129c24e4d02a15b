package dotc.mobi.swift.browser;

import backend.Backend;
import backend.BackendServer;

import dotc.mobi.swift.browser.activity.BrowserApp;

import java.nio.file.Files;

/**
 * The host's application: before BrowserApp starts, it starts the backend replacement and writes
 * the app's settings that point at it (as a device's installed config would).
 */
public class HostApp extends BrowserApp {
    public static BackendServer server;

    @Override
    public void onCreate() {
        try {
            server = Backend.start(this, Files.createTempDirectory("backend").resolve("data").toFile());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        super.onCreate();
    }
}
