package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Analytics' HitBuilders.ScreenViewBuilder under its shipped name r (service
 * not rebuilt): a() is build, an empty hit.
 */
public class r {

    public Map<String, String> a() {
        return new HashMap<String, String>();
    }
}
