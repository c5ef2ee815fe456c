/*
 * Estimates whether the device is rooted by adding weighted points for independent signs and
 * treating a total of 3 or more as rooted. isRooted runs the scoring on one shared background
 * thread and waits at most five seconds; timeouts and errors count as not rooted. The scan checks
 * su binaries, test-keys build tags, root-manager packages, Magisk paths, properties and mounts,
 * debuggable build types, Xposed, permissive SELinux and a Magisk environment variable.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public abstract class RootChecker {

    /**
     * Single-thread executor shared by every call, so concurrent checks run one after another
     * rather than in parallel.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * For each probe list, only the first hit scores, because every scan loop breaks on a match.
     * One match adds its weight once, however many entries exist.
     */
    public static final String[] suPaths = {
            "/system/app/Superuser.apk", "/sbin/su", "/system/bin/su",
            "/system/xbin/su", "/data/local/su", "/system/xbin/daemonsu",
            "/data/local/bin/su", "/data/local/xbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su"
    };
    public static final String[] rootPackages = {
            "com.noshufou.android.su", "eu.chainfire.supersu",
            "com.koushikdutta.superuser", "com.thirdparty.superuser",
            "com.topjohnwu.magisk"
    };
    public static final String[] magiskPaths = {
            "/data/adb/magisk", "/data/adb/modules",
            "/sbin/magisk", "/system/bin/magiskinit",
            "/data/adb/magisk.db", "/dev/magisk",
            "/data/local/tmp/magisk"
    };

    public static boolean isRooted(Context context) {
        try {
            Future<Boolean> future = executor.submit(() -> calculateRootScore(context));
            // A timeout throws into the catch and yields false. The submitted task is not
            // cancelled, so it keeps occupying the executor and later calls queue behind it.
            return future.get(5, TimeUnit.SECONDS);
        } catch (Exception e) {
            NeoLog.i("Root check failed or timed out." + e);
            return false;
        }
    }

    // Sums weighted root indicators; a score of 3 or more counts as rooted
    public static Boolean calculateRootScore(Context context) {
        // This flag is never changed, so the result comes from the score comparison at the end.
        boolean isRooted = false;
        // For example, test-keys (1) plus a debuggable build type (2) gives 3, which counts as
        // rooted. A single su file (2) on its own does not.
        int rootScore = 0;

        for (String path : suPaths) {
            if (new File(path).exists()) {
                NeoLog.i("Root check: Common files found.");
                rootScore += 2;
                break;
            }
        }

        // Build.TAGS can be null, hence the guard before contains.
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            rootScore += 1;
            NeoLog.i("Root check: Build tags indicate root.");
        }

        PackageManager packageManager = context.getPackageManager();
        for (String packageName : rootPackages) {
            try {
                // getPackageInfo throws NameNotFoundException for an absent package, so reaching
                // the next line means the package is installed.
                packageManager.getPackageInfo(packageName, 0);
                rootScore += 3;
                NeoLog.i("Root check: Root management apps found.");
                break;
            } catch (PackageManager.NameNotFoundException e) {
            }
        }

        boolean foundMagisk = false;
        for (String path : magiskPaths) {
            if (new File(path).exists()) {
                foundMagisk = true;
                rootScore += 4;
                NeoLog.i("Root check: Magisk files or properties found.");
                break;
            }
        }
        // The property and mount probes run only while no Magisk sign has been found, so Magisk
        // adds at most 4 points across all three probes.
        if (!foundMagisk) {
            Process process = null;
            try {
                process = Runtime.getRuntime().exec("getprop ro.boot.veritymode");
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lowercasing makes this property match ignore case.
                    if (line.toLowerCase().contains("magisk")) {
                        foundMagisk = true;
                        rootScore += 4;
                        NeoLog.i("Root check: Magisk files or properties found.");
                        break;
                    }
                }
            } catch (IOException e) {
                NeoLog.i("Magisk prop check failed." + e);
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
        }
        if (!foundMagisk) {
            Process process = null;
            try {
                process = Runtime.getRuntime().exec("cat /proc/mounts");
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Unlike the property check, this match on mount lines is case-sensitive.
                    if (line.contains("magisk")) {
                        rootScore += 4;
                        NeoLog.i("Root check: Magisk files or properties found.");
                        break;
                    }
                }
            } catch (IOException e) {
                NeoLog.i("Magisk mounts check failed." + e);
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
        }

        String buildType = Build.TYPE;
        if (buildType.equals("userdebug") || buildType.equals("eng")) {
            // Both userdebug and eng builds add 2.
            rootScore += 2;
            NeoLog.i("Root check: Device is in debuggable mode.");
        }

        // Xposed counts once, whether it shows up as the bridge jar or as a library name in the
        // VM-lib property. The property is read only when the jar is absent.
        boolean xposedFound = new File("/system/framework/XposedBridge.jar").exists();
        if (!xposedFound) {
            Process process = null;
            try {
                process = Runtime.getRuntime().exec("getprop ro.dalvik.vm.lib");
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.contains("libxposed_art.so") || line.contains("libxposed_dalvik.so")) {
                        xposedFound = true;
                        break;
                    }
                }
            } catch (IOException e) {
                NeoLog.i("Xposed check failed." + e);
            } finally {
                if (process != null) {
                    process.destroy();
                }
            }
        }
        if (xposedFound) {
            rootScore += 3;
            NeoLog.i("Root check: Xposed framework detected.");
        }

        Process selinuxProcess = null;
        try {
            selinuxProcess = Runtime.getRuntime().exec("cat /sys/fs/selinux/enforce");
            BufferedReader selinuxReader = new BufferedReader(new InputStreamReader(selinuxProcess.getInputStream()));
            // Only a first line of exactly 0 scores. A missing file gives no line and adds
            // nothing, and read errors are ignored.
            if ("0".equals(selinuxReader.readLine())) {
                rootScore += 2;
                NeoLog.i("Root check: SELinux is permissive.");
            }
        } catch (IOException e) {
        } finally {
            if (selinuxProcess != null) {
                selinuxProcess.destroy();
            }
        }

        Process envProcess = null;
        try {
            // The output is scanned line by line for MAGISK_IN. IOExceptions are swallowed and the
            // process is always destroyed.
            envProcess = Runtime.getRuntime().exec("sh -c 'printenv'");
            BufferedReader envReader = new BufferedReader(new InputStreamReader(envProcess.getInputStream()));
            String line;
            while ((line = envReader.readLine()) != null) {
                if (line.contains("MAGISK_IN")) {
                    rootScore += 2;
                    NeoLog.i("Root check: Suspect environment variables found.");
                    break;
                }
            }
        } catch (IOException e) {
        } finally {
            if (envProcess != null) {
                envProcess.destroy();
            }
        }

        NeoLog.i("Root check rootScore: " + rootScore);
        // With 3 as the cut-off, a root-manager package alone (3) or any Magisk hit (4) is enough
        // by itself.
        return rootScore >= 3 ? true : isRooted;
    }
}
