/*
 * Declares a single permission-name constant whose string starts with this app's package name.
 */
package com.renletor.dangerousfellows;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.renletor.dangerousfellows.permission.C2D_MESSAGE";
    }
}
