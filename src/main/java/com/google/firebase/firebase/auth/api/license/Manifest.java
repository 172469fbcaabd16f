/*
 * Holds the same permission name string as a constant for this package's code.
 */
package com.google.firebase.firebase.auth.api.license;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.example.sampleapp.permission.C2D_MESSAGE";
    }
}
