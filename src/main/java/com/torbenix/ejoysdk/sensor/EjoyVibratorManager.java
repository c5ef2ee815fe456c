/*
 * Drives the device vibrator for the SDK through one shared instance whose system Vibrator is
 * fetched lazily from the SDK context on first use. Callers can request a single pulse, a
 * waveform, or a pulse described by a JSON object. support() reports, as JSON, whether the
 * hardware exists and the VIBRATE permission is granted.
 */
package com.torbenix.ejoysdk.sensor;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.torbenix.ejoysdk.EjoySDK;
import com.torbenix.ejoysdk.androidcompact.EjoyActivityCompat;

import org.json.JSONObject;

public class EjoyVibratorManager {
    private static EjoyVibratorManager sInstance;
    private static final String TAG = "EjoyVibratorManager";
    private Vibrator vibrator;


    private EjoyVibratorManager() {
    }

    /**
     * Creates the instance once under the class lock on first call; later calls return the same
     * object.
     */
    public static EjoyVibratorManager getInstance() {
        if (sInstance == null) {
            synchronized (EjoyVibratorManager.class) {
                if (sInstance == null)
                    sInstance = new EjoyVibratorManager();
            }

        }
        return sInstance;
    }


    public void vibrate(long milliseconds) {
        if (vibrator == null) {
            vibrator = (Vibrator) EjoySDK.getInstance().getCtx().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    /**
     * Delegates to VibrationEffect.createWaveform, so pattern holds alternating off/on durations
     * and repeat is the index to loop from, or -1 for a single pass.
     */
    public void vibrate(long[] pattern,
                        int repeat) {
        if (vibrator == null) {
            vibrator = (Vibrator) EjoySDK.getInstance().getCtx().getSystemService(Context.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(VibrationEffect.createWaveform(pattern, repeat));
    }

    public void vibrate(JSONObject jsonObject) {
        // A missing or non-numeric "time" yields 0 and returns without vibrating; {"time":200}
        // gives a 200 ms pulse.
        long milliseconds = jsonObject.optLong("time", 0);
        if (milliseconds <= 0) {
            return;
        }
        vibrate(milliseconds);
    }

    public JSONObject support() {
        JSONObject jsonObject = new JSONObject();
        try {
            if (vibrator == null) {
                vibrator = (Vibrator) EjoySDK.getInstance().getCtx().getSystemService(Context.VIBRATOR_SERVICE);
            }
            boolean support = false;
            if (vibrator != null) {
                boolean hasVibrator = vibrator.hasVibrator();
                Context context = EjoySDK.getInstance().getCtx();
                boolean isGranted = EjoyActivityCompat.checkSelfPermission(context, Manifest.permission.VIBRATE) == PackageManager.PERMISSION_GRANTED;

                if (isGranted && hasVibrator) {
                    support = true;
                }
            }

            // Stores the result as the string "true" or "false", not a JSON boolean; if an
            // exception occurs first, the object comes back without "value".
            jsonObject.put("value", String.valueOf(support));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

}
