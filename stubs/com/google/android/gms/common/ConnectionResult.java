package com.google.android.gms.common;

/**
 * Stand-in for Google Play Services' ConnectionResult: the in-process data layer never fails to
 * connect, so nothing creates one.
 */
public class ConnectionResult {
}
