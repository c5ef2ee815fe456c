package com.fenlevo.neosdk.base;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

/**
 * Accepts the per-core entries of /sys/devices/system/cpu: "cpu" followed by digits, such as
 * "cpu0" or "cpu7", and not "cpufreq" or "cpuidle".
 */
public class CpuFilter implements FileFilter {
    @Override
    public boolean accept(File pathname) {
        return Pattern.matches("cpu[0-9]+", pathname.getName());
    }
}
