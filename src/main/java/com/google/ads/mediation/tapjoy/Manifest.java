/*
 * Holds one permission name string as a constant for this package.
 */
package com.google.ads.mediation.tapjoy;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.example.sampleapp.permission.C2D_MESSAGE";
    }
}
