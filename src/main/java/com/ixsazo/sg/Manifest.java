/*
 * Holds the name of the app's custom receiver permission as a string constant that code can
 * reference.
 */
package com.ixsazo.sg;

public final class Manifest {

    public static final class permission {
        public static final String DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION = "com.ixsazo.sg.DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
    }
}
