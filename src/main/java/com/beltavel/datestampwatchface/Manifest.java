/*
 * Holds the app's C2D_MESSAGE permission name as a constant string.
 */
package com.beltavel.datestampwatchface;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="com.beltavel.datestampwatchface.gcm.permission.C2D_MESSAGE";
    }
}
