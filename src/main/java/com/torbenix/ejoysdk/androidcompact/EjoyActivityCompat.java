package com.torbenix.ejoysdk.androidcompact;

import androidx.core.app.ActivityCompat;

/**
 * The Ejoy side's name for androidx's ActivityCompat: permission checks and requests
 * (checkSelfPermission, requestPermissions, ...) work the same on every API level.
 */
public class EjoyActivityCompat extends ActivityCompat {
    protected EjoyActivityCompat() {
    }
}
