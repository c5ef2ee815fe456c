/*
 * Decides once per process whether the app runs on an emulator by adding up points from
 * independent checks and caching the verdict. isEmulator drives everything: it adds fixed weights
 * from build fields, file paths, installed packages, system properties, running services, network
 * interfaces, sensors and /proc/cpuinfo, and treats a total of 3 or more as an emulator.
 * appContext is shared state that must be set before the first isEmulator call, because
 * cachedResult is never recomputed once set. The helper checks are public and static and can be
 * called alone, but none of them caches.
 */
package app.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Build;

import com.fenlevo.neosdk.base.baseutils.NeoLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.net.NetworkInterface;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Emulator Detection Tool
 * Calculate a score by detecting various emulator characteristics. 
 * If the final score reaches a certain threshold, it is judged as an emulator.
 */
public abstract class EmulatorDetector {
    /**
     * Null means not yet computed; volatile lets the unlocked first read see a value written
     * inside the lock by another thread.
     */
    public static volatile Boolean cachedResult = null;
    /**
     * Read by isEmulator and by hasEmulatorCpuOrMemory, which dereferences it without a null check
     * of its own.
     */
    public static Context appContext;

    /**
     * Check if the device is running on an emulator
     */
    public static boolean isEmulator() {
        // Fast path without locking; the second check inside the synchronized block stops two
        // threads that both saw null from running the full scan twice.
        if (cachedResult != null)
            return cachedResult;

        synchronized (EmulatorDetector.class) {
            if (cachedResult != null)
                return cachedResult;

            // With no context the verdict false is cached, so setting appContext later has no
            // effect for the rest of the process.
            if (appContext == null) {
                NeoLog.i("Context not initialized for emulator detection.");
                cachedResult = false;
                return false;
            }

            // Weights: 3 each for build fields, emulator files, known packages and trace checks; 2
            // each for isLdPlayer, the listed LD files, a matching service process, sensor
            // shortage and cpuinfo markers; 0 to 2 from the network checks. Any single 3-point
            // rule reaches the threshold on its own, while a 2-point rule needs at least one more
            // point.
            int score = 0;

            // Rule 1: Build.PROP stigma detection
            if (hasEmulatorBuildProps()) {
                // Emulator build features found
                score += 3;
            }

            // Rule 2: Device file detection
            if (hasEmulatorFiles()) {
                // Emulator feature files found
                score += 3;
            }

            // Rule 3: Emulator package name detection
            if (hasEmulatorPackage(appContext)) {
                // Emulator package found
                score += 3;
            }

            // Rule 4: LDPlayer special detection
            if (isLdPlayer()) {
                // Emulator environment (LDPlayer) confirmed
                score += 2;
            }

            // Rule 5: LD files
            String[] ldFiles = {
                    "/system/lib/libldutils.so",
                    "/system/app/ldmnq/ldmnq.apk",
                    "/data/data/com.ldmnq.console"
            };
            // The break caps this rule at 2 points even when several of the listed paths exist.
            for (String path : ldFiles) {
                if (new File(path).exists()) {
                    score += 2;
                    break;
                }
            }

            // Rule 6: BlueStacks and other emulator specific traces
            if (hasBluestacksTraces()) {
                // Emulator specific traces (BlueStacks) found
                score += 3;
            }

            // Rule 7: Emulator specific process running
            ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
            // Every running service reported by the ActivityManager is scanned; the first whose
            // process name contains the substring adds 2 and ends the loop.
            List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
            for (ActivityManager.RunningServiceInfo service : services) {
                if (service.process.contains("bluestacks")) {
                    // Found emulator process
                    score += 2;
                    break;
                }
            }

            // Rule 8: Abnormal network interface
            score += checkNetworkInterfaces();

            // 9. Sensor deficiency (emulators usually lack sensors)
            SensorManager sensorManager = (SensorManager) appContext.getSystemService(Context.SENSOR_SERVICE);
            // Counts how many of five sensor types have a default sensor; a device with only an
            // accelerometer and a proximity sensor counts 2, which is below 3 and adds 2 points.
            int sensorCount = 0;
            if (sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null)
                sensorCount++;
            if (sensorManager.getDefaultSensor(Sensor.TYPE_GYROSCOPE) != null)
                sensorCount++;
            if (sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD) != null)
                sensorCount++;
            if (sensorManager.getDefaultSensor(Sensor.TYPE_LIGHT) != null)
                sensorCount++;
            if (sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY) != null)
                sensorCount++;
            if (sensorCount < 3) { // Normal devices usually have more sensors
                // Found sensor deficiency
                score += 2;
            }

            // Rule 10: CPU/memory sign detection
            if (hasEmulatorCpuOrMemory()) {
                score += 2;
            }

            NeoLog.i("Emulator detection score: " + score);
            // Example: a device that is short of sensors (2) and has one emulator-style interface
            // name (1) totals 3 and is cached as an emulator, while the sensor shortage alone (2)
            // is not.
            cachedResult = score >= 3;
            return cachedResult;
        }
    }

    /**
     * Detect emulator features in Build.PROP
     */
    public static boolean hasEmulatorBuildProps() {
        // Each Build field is lowercased, and a null field becomes an empty string, so a check on
        // a missing field simply fails to match instead of throwing.
        String brand = Build.BRAND != null ? Build.BRAND.toLowerCase() : "";
        String device = Build.DEVICE != null ? Build.DEVICE.toLowerCase() : "";
        String fingerprint = Build.FINGERPRINT != null ? Build.FINGERPRINT.toLowerCase() : "";
        String hardware = Build.HARDWARE != null ? Build.HARDWARE.toLowerCase() : "";
        String model = Build.MODEL != null ? Build.MODEL.toLowerCase() : "";
        String manufacturer = Build.MANUFACTURER != null ? Build.MANUFACTURER.toLowerCase() : "";
        String product = Build.PRODUCT != null ? Build.PRODUCT.toLowerCase() : "";
        String board = Build.BOARD != null ? Build.BOARD.toLowerCase() : "";
        String host = Build.HOST != null ? Build.HOST.toLowerCase() : "";
        String tags = Build.TAGS != null ? Build.TAGS.toLowerCase() : "";
        String user = Build.USER != null ? Build.USER.toLowerCase() : "";
        String display = Build.DISPLAY != null ? Build.DISPLAY.toLowerCase() : "";

        // Only the generic brand test needs two fields to match together; every other clause
        // decides alone, and all matching is case-insensitive because of the lowercasing above.
        return (brand.startsWith("generic") && device.startsWith("generic")) ||
                fingerprint.startsWith("generic") || fingerprint.startsWith("unknown") ||
                hardware.contains("goldfish") || hardware.contains("ranchu") ||
                model.contains("google_sdk") || model.contains("emulator") ||
                model.contains("android sdk built for x86") ||
                manufacturer.contains("genymotion") ||
                product.contains("sdk") || product.contains("google_sdk") ||
                product.contains("sdk_x86") || product.contains("vbox86p") ||
                board.contains("goldfish") || board.contains("ranchu") ||
                // NoxPlayer特征
                manufacturer.contains("nox") || manufacturer.contains("bignox") ||
                model.contains("noxplayer") || model.contains("vbox") ||
                brand.contains("nox") || product.contains("nox") ||
                device.contains("nox") || hardware.contains("nox") ||
                // MuMu Player features
                board.contains("mumu_x86") || brand.contains("mumu") ||
                device.contains("mumu_x86") || product.contains("mumu") ||
                host.contains("mumu-build") ||
                // BlueStacks features
                brand.contains("bluestacks") || manufacturer.contains("bluestacks") ||
                model.contains("bluestacks") || product.contains("bluestacks") ||
                device.contains("bst_x86") || board.contains("bst_x86") ||
                tags.contains("test-keys") ||
                display.contains("sdk") || display.contains("emulator");
    }

    /**
     * Detect emulator specific file
     */
    public static boolean hasEmulatorFiles() {
        // Detect common emulator files
        if (new File("/dev/qemu_pipe").exists())
            return true;
        // Checks run in order and stop at the first path that exists; File.exists does not tell a
        // file from a directory, so either one counts.
        if (new File("/dev/goldfish_pipe").exists())
            return true;
        if (new File("/system/lib/libc_malloc_debug_qemu.so").exists())
            return true;

        // Detect Genymotion and BlueStacks files
        if (new File("/system/app/Genymotion_Main.apk").exists())
            return true;
        if (new File("/mnt/shell/emulated/genymotion").exists())
            return true;
        if (new File("/data/app/com.bluestacks.appplayer").exists())
            return true;

        // Detect emulator files
        if (new File("/system/bin/nox_daemon").exists() ||
                new File("/system/bin/nox_player").exists() ||
                new File("/system/lib/libnoxd.so").exists() ||
                new File("/system/lib/libvboxguest.so").exists()) {
            return true;
        }
        
        return false;
    }

    /**
     * Detect common emulator related packages
     */
    public static boolean hasEmulatorPackage(Context context) {
        PackageManager pm = context.getPackageManager();
        List<String> emulatorPackages = Arrays.asList(
                // NoxPlayer
                "com.bignox.app.store", "com.bignox.app.noxplayer", "com.nox.appcenter",
                "com.noxgroup.gamecenter", "com.noxgroup.speedup", "com.noxgroup.keyboard",
                "com.noxgroup.multiparallel",
                // Genymotion
                "com.genymotion.genymotion",
                // Other emulators
                "com.microvirt.memu",
                "com.vphone.app", "com.vphone.helper",
                "com.tanwan.zzjhly.ld",
                // BlueStacks
                "com.bluestacks.home", "com.bluestacks.appmart", "com.bluestacks.BstCommandProcessor",
                "com.bluestacks.filemanager", "com.bluestacks.gpmanager", "com.bluestacks.gamecenter",
                "com.bluestacks.appplayer", "com.bluestacks.settings", "com.bluestacks.bstfolders",
                // MuMu
                "com.mumu.player", "com.mumu.store", "com.netease.mumu.player");

        // A package counts as installed when getPackageInfo returns without throwing; the loop
        // returns true on the first one found and false only after every name has failed both
        // lookups.
        for (String pkg : emulatorPackages) {
            try {
                pm.getPackageInfo(pkg, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // After NameNotFoundException the same lookup is repeated through reflection with
                // flags 1, and any exception there moves on to the next package.
                try {
                    // Retry the lookup through reflection
                    PackageManager reflectedPm = context.getPackageManager();
                    Method method = reflectedPm
                            .getClass()
                            .getMethod("getPackageInfo", String.class, int.class);
                    method.invoke(reflectedPm, pkg, 1);
                    return true;
                } catch (Exception ignored) {
                }
            }
        }
        return false;
    }

    /**
     * LDPlayer 特征检测
     */
    public static boolean isLdPlayer() {
        try {
            // android.os.SystemProperties is a hidden platform class, so it is reached through
            // reflection; any failure, including a null board value making toLowerCase throw,
            // makes this check return false.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method method = systemProperties.getMethod("get", String.class);
            String deviceModel = (String) method.invoke(null, "ro.product.model");
            String deviceBrand = (String) method.invoke(null, "ro.product.brand");
            // Model and brand must equal their target values ignoring case, but the board only
            // needs to contain "ld" anywhere once lowercased.
            String deviceBoard = (String) method.invoke(null, "ro.product.board");

            // LDPlayer特征判断
            return "ldplayer".equalsIgnoreCase(deviceModel) ||
                    "leidian".equalsIgnoreCase(deviceBrand) ||
                    deviceBoard.toLowerCase().contains("ld");
        } catch (Exception e) {
            return false;
        }
    }
    
    /**
     * Check network interface anomalies
     */
    public static int checkNetworkInterfaces() {
        // Returns 2 when an emulator-style interface name and a listed MAC prefix are both seen.
        // It returns 1 when only the name is seen, or when a listed MAC appears alongside two or
        // more eth interfaces, and 0 otherwise. Example: eth0 and eth1 plus a listed MAC gives 1.
        boolean emulatorNetwork = false;
        boolean hasEmulatorMacAddress = false;
        boolean multipleEthInterfaces = false;
        int ethInterfaceCount = 0;

        // An exception ends the scan early, but flags already set still count toward the returned
        // score.
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());

            for (NetworkInterface intf : interfaces) {
                String name = intf.getName().toLowerCase();

                // Check common emulator network interface names
                if (name.startsWith("eth")) {
                    ethInterfaceCount++;
                }

                if (name.equals("vboxnet0") || name.equals("vboxnet1") ||
                        name.equals("tun0") || name.equals("tap0")) {
                    emulatorNetwork = true;
                }

                // Detect MAC addresses of common emulators
                byte[] mac = intf.getHardwareAddress();
                // Interfaces with no hardware address or fewer than 3 bytes are skipped, and only
                // the first three bytes are compared. Every listed byte is below 0x80, so
                // comparing signed Java bytes to these literals works directly.
                if (mac != null && mac.length >= 3) {
                    // Common virtualization platform MAC address prefixes
                    if ((mac[0] == 0x08 && mac[1] == 0x00 && mac[2] == 0x27) || // VirtualBox
                            (mac[0] == 0x00 && mac[1] == 0x50 && mac[2] == 0x56) || // VMware
                            (mac[0] == 0x00 && mac[1] == 0x0C && mac[2] == 0x29) || // VMware
                            (mac[0] == 0x00 && mac[1] == 0x1C && mac[2] == 0x42) || // Parallels
                            (mac[0] == 0x52 && mac[1] == 0x54 && mac[2] == 0x00)) { // QEMU
                        hasEmulatorMacAddress = true;
                    }
                }
            }

            if (ethInterfaceCount >= 2)
                multipleEthInterfaces = true; // Multiple eth interfaces
        } catch (Exception e) {
            // 忽略网络检查异常
        }

        if (emulatorNetwork && hasEmulatorMacAddress)
            return 2;
        // An emulator MAC alone only counts together with multiple eth interfaces
        if (emulatorNetwork || (hasEmulatorMacAddress && multipleEthInterfaces))
            return 1;

        return 0;
    }

    /**
     * Check for CPU or memory characteristics
     */
    public static boolean hasEmulatorCpuOrMemory() {
        // Check CPU information
        try {
            // Reads /proc/cpuinfo line by line and returns true at the first line that contains
            // hypervisor, qemu or kvm in any letter case; a missing or unreadable file falls
            // through to the code below.
            FileReader fr = new FileReader("/proc/cpuinfo");
            BufferedReader br = new BufferedReader(fr);
            String line;
            while ((line = br.readLine()) != null) {
                if (line.toLowerCase().contains("hypervisor") ||
                        line.toLowerCase().contains("qemu") ||
                        line.toLowerCase().contains("kvm")) {
                    br.close();
                    return true;
                }
            }
            br.close();
        } catch (Exception ignored) {
        }

        // Total memory is read but not used in the result
        ActivityManager am = (ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(memInfo);
        long totalMemMB = memInfo.totalMem / (1024 * 1024);

        // Only the cpuinfo markers can make this method return true.
        return false;
    }

    /**
     * Detect BlueStacks traces
     */
    public static boolean hasBluestacksTraces() {
        // BlueStacks file detection
        String[] bluestacksPaths = {
                "/data/app/com.bluestacks.home-1.apk",
                "/data/app/com.bluestacks.home-2.apk",
                "/data/data/com.bluestacks.home",
                "/data/data/com.bluestacks.settings",
                "/mnt/windows/BstSharedFolder",
                "/sdcard/windows/BstSharedFolder",
                "/system/bin/bstservice_x86",
                "/system/bin/bstservice_x86_64",
                "/system/lib/libbstguest.so",
                "/system/lib64/libbstguest.so"
        };

        // First stage: the first listed path that exists returns true at once.
        for (String path : bluestacksPaths) {
            if (new File(path).exists()) {
                return true;
            }
        }

        // BlueStacks property detection
        try {
            // Second stage: a property counts when its reflected value is non-null and non-empty;
            // if the reflection fails, the method goes on to the process check.
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method method = systemProperties.getMethod("get", String.class);

            String[] bluestacksProps = {
                    "init.svc.bstservice",
                    "bst.instance.id",
                    "bst.version",
                    "ro.bst.feature",
                    "persist.sys.bst.device_name"
            };

            for (String prop : bluestacksProps) {
                String value = (String) method.invoke(null, prop);
                if (value != null && !value.isEmpty()) {
                    return true;
                }
            }
        } catch (Exception ignored) {
        }

        // Detect BlueStacks process
        try {
            // Third stage reads the first line of this app's own /proc/<pid>/cmdline and looks for
            // the substring; an I/O error leaves this stage without a match.
            int pid = android.os.Process.myPid();
            File cmdlineFile = new File("/proc/" + pid + "/cmdline");
            BufferedReader reader = new BufferedReader(new FileReader(cmdlineFile));
            String cmdline = reader.readLine();
            reader.close();

            if (cmdline != null && cmdline.contains("bluestacks")) {
                return true;
            }
        } catch (Exception ignored) {
        }

        // Reached only when none of the three stages found a trace.
        return false;
    }
}
