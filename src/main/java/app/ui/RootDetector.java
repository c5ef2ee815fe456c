/*
 * Runs four root checks in order and returns true at the first one that fires: RootChecker, a
 * substring match on Build.TAGS, existence of any of ten known paths, then a shell command that
 * prints at least one line. Later checks run only if the earlier ones return false.
 */
package app.ui;

import android.content.Context;
import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/// Checks several signs that the device is rooted.
public abstract class RootDetector {

    public static boolean isDeviceRooted(Context ctx) {
        if (RootChecker.isRooted(ctx)) return true;
        if (matchesReleaseTag()) return true;
        if (probeKnownPaths()) return true;
        return probeShell();
    }

    private static boolean matchesReleaseTag() {
        String tags = Build.TAGS;
        // A null TAGS counts as no match.
        return tags != null && tags.contains(DeviceUtil.getDecodedText2());
    }

    private static boolean probeShell() {
        Process probe = null;
        try {
            probe = Runtime.getRuntime().exec(DeviceUtil.getDecodedPair());
            BufferedReader reader = new BufferedReader(new InputStreamReader(probe.getInputStream()));
            // Only the first line is read; any output means detected, and no output means not
            // detected.
            boolean visible = reader.readLine() != null;
            return visible;
        } catch (Throwable ignored) {
            // Any failure, such as a command that cannot be run, counts as not rooted.
            return false;
        } finally {
            // The process is destroyed whether the probe returns or fails.
            if (probe != null) probe.destroy();
        }
    }

    private static boolean probeKnownPaths() {
        String[] targets = DeviceUtil.getDecodedList();
        // Reads exactly ten entries, so getDecodedList must return at least ten paths.
        for (int i = 0; i < 10; i++) {
            File candidate = new File(targets[i]);
            if (candidate.exists()) return true;
        }
        return false;
    }
}
