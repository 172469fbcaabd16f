/*
 * Holds one permission name constant, which callers inline when compiling because it is a final
 * string literal.
 */
package com.google.unity.mediation.Tapjoy;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.example.sampleapp.permission.C2D_MESSAGE";
    }
}
