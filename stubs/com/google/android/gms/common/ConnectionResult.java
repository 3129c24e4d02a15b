package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' ConnectionResult: the outcome of a failed connection.
 */
public class ConnectionResult {

    public static final int SERVICE_MISSING = 1;

    public ConnectionResult(int errorCode) {
    }
}
