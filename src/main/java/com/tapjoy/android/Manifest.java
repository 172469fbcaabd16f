/*
 * Provides one permission name string as a static final constant here.
 */
package com.tapjoy.android;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.example.sampleapp.permission.C2D_MESSAGE";
    }
}
