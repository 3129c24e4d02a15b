package com.google.android.gms.analytics;

import java.util.Map;

/**
 * Stand-in for Google Analytics' Tracker under its shipped name u (service not rebuilt): accepts
 * set (a(k,v)), setScreenName (a(String)), send (a(Map)) and the enable flags (a/b/c(boolean)),
 * sends nothing.
 */
public class u {

    public void a(String key, String value) {
    }

    public void a(String screenName) {
    }

    public void a(Map<String, String> hit) {
    }

    public void a(boolean enabled) {
    }

    public void b(boolean enabled) {
    }

    public void c(boolean enabled) {
    }
}
