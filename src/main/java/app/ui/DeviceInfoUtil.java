/*
 * Static helpers that read device and runtime facts through the process-wide ContextUtil.context
 * and return them as text. getDeviceInfoMap is the main entry. It fills one map with Build fields,
 * screen size, storage from getStorageInfo, free RAM, battery readings from getBatteryInfo,
 * network data, CPU details and the GPU renderer. getDeviceInfo creates the FoldDeviceChecker
 * singleton lazily and then asks whether the screen is a large fold. Every member is static.
 */
package app.ui;

import android.app.ActivityManager;
import android.content.Context;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.config.NeoData;

import java.io.File;
import java.lang.reflect.Method;
import java.util.HashMap;

public abstract class DeviceInfoUtil {

    /**
     * 检测电量信息
     */
    public static String getBatteryInfo() {
        // ContextUtil.context must already be set; a null context throws NullPointerException
        // here.
        BatteryManager batteryManager = (BatteryManager) ContextUtil.context.getSystemService(
                Context.BATTERY_SERVICE);

        // Each reading is appended with a leading space, giving text like " CHARGE_COUNTER:n
        // CURRENT_AVERAGE:n ...", so the result starts with a space.
        StringBuffer sbu = new StringBuffer();

        // The variable level holds each reading in turn. Only BATTERY_PROPERTY_CAPACITY is a
        // charge percentage; the others are a charge counter, currents and a status code.
        int level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CHARGE_COUNTER);
        sbu.append(" CHARGE_COUNTER:").append(level);

        level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_AVERAGE);
        sbu.append(" CURRENT_AVERAGE:").append(level);

        level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CURRENT_NOW);
        sbu.append(" PROPERTY_CURRENT_NOW:").append(level);

        level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
        sbu.append(" PROPERTY_CAPACITY:").append(level);

        level = batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_STATUS);
        sbu.append(" BATTERY_PROPERTY_STATUS:").append(level);
        return sbu.toString();
    }


    public static boolean getDeviceInfo() {
        // Creates the shared FoldDeviceChecker on first use. The check is repeated inside the
        // class lock, so concurrent first callers create at most one instance.
        if (FoldDeviceChecker.instance == null) {
            synchronized (FoldDeviceChecker.class) {
                if (FoldDeviceChecker.instance == null) {
                    FoldDeviceChecker.instance = new FoldDeviceChecker();
                }
            }
        }
        // The answer comes from the static isLargeFoldScreen; the instance is only created here
        // and not used directly.
        return FoldDeviceChecker.isLargeFoldScreen();
    }

    /**
     * 获取设备参数
     *
     * @return 包含设备信息的Map
     */
    public static HashMap getDeviceInfoMap() {
        // Values are stored as strings through "" + x, so a null field becomes the text "null".
        // The one exception is cpu_hardware, which is stored as returned.
        HashMap deviceInfoMap = new HashMap<>();
        // One try covers every entry. An exception part-way leaves only the keys put before it,
        // and that partial map is still returned.
        try {
            deviceInfoMap.put("deviceWidth", "" + ContextUtil.context.getResources().getDisplayMetrics().widthPixels);
            deviceInfoMap.put("deviceHeight", "" + ContextUtil.context.getResources().getDisplayMetrics().heightPixels);
            deviceInfoMap.put("DeviceManufacturer", "" + Build.MANUFACTURER);
            deviceInfoMap.put("DeviceProduct", "" + Build.PRODUCT);
            deviceInfoMap.put("DeviceBrand", "" + Build.BRAND);
            deviceInfoMap.put("DeviceModel", "" + Build.MODEL);
            deviceInfoMap.put("DeviceDevice", "" + Build.DEVICE);
            deviceInfoMap.put("DeviceFubgerprint", "" + Build.FINGERPRINT);
            deviceInfoMap.put("DeviceHardware", "" + Build.HARDWARE);
            deviceInfoMap.put("getDeviceHost", "" + Build.HOST);
            deviceInfoMap.put("getDeviceDisplay", "" + Build.DISPLAY);
            deviceInfoMap.put("getDeviceId", "" + Build.ID);
            deviceInfoMap.put("getDeviceUser", "" + Build.USER);
            deviceInfoMap.put("getDeviceSDK", "" + Build.VERSION.SDK_INT);
            deviceInfoMap.put("getDeviceSerial", "" + Build.SERIAL);
            deviceInfoMap.put("getDeviceAndroidVersion", "" + Build.VERSION.RELEASE);

            // 判断当前设备是否插入SD卡
            boolean sdCardInsert = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            deviceInfoMap.put("isSDCardMount", "" + sdCardInsert);
            // Index 0 asks for the first volume path and index 1 for the second. Each comes back
            // as free/total or "0".
            deviceInfoMap.put("INTERNAL_STORAGE", "" + getStorageInfo(ContextUtil.context, 0));
            deviceInfoMap.put("EXTERNAL_STORAGE", "" + getStorageInfo(ContextUtil.context, 1));

            // 获取可用内存大小
            Context context = ContextUtil.context;
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            // 将可用内存转换为可读的字符串形式
            String availableRAM = Formatter.formatFileSize(context, memoryInfo.availMem);
            deviceInfoMap.put("getAvailableRAM", "" + availableRAM);

            deviceInfoMap.put("getBatteryInfo", "" + getBatteryInfo());
            deviceInfoMap.put("netWork", "" + NeoData.getInstance().getNetworkData());

            deviceInfoMap.put("cpunum", "" + NeoUtils.getCpuNuw());
            deviceInfoMap.put("cpuhz", "" + NeoUtils.getCpughz());
            deviceInfoMap.put("cpu_hardware", NeoUtils.getCpuName());
            deviceInfoMap.put("CPU_ABI", "" + Build.CPU_ABI);

            deviceInfoMap.put("gpu", "" + GlRendererProbe.getInstance().getRenderer());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return deviceInfoMap;
    }

    /**
     * Returns the free and total space of one storage volume as "free/total" formatted sizes. It
     * returns "0" when external storage is not mounted, the path cannot be found, or volumeIndex
     * is neither 0 nor 1.
     */
    public static String getStorageInfo(Context context, int volumeIndex) {
        //获取存储管理器
        StorageManager sm = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        String storagePath = null;
        try {
            //反射调用方法获取存储卷路径列表
            Method getPath = sm.getClass().getMethod("getVolumePaths");
            String[] paths = (String[]) getPath.invoke(sm);
            //判断索引范围
            if (volumeIndex == 0) {
                //内置存储
                storagePath = paths[volumeIndex];
            } else if (volumeIndex == 1) {
                //外置存储
                if (paths.length > 1) {
                    //有外置
                    storagePath = paths[volumeIndex];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 判断外部存储是否挂载
        boolean sdCardInsert = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        // The mounted check applies to both indexes, internal included, so even index 0 yields "0"
        // when external storage is not MEDIA_MOUNTED. Sizes are block counts times block size: for
        // example, 1,000,000 available blocks of 4096 bytes is 4,096,000,000 bytes before
        // formatting.
        if (sdCardInsert) {
            // A null or empty path means there is no such volume, and that is reported as "0".
            if (TextUtils.isEmpty(storagePath) || null==storagePath) {
                return "0";
            }
            //存储类
            File path = new File(storagePath);
            // 获取该存储的剩余大小
            StatFs statFs = new StatFs(path.getPath());
            //获取内存块的总数量
            long count = statFs.getBlockCountLong();
            //获取内部每一块的大小
            long size = statFs.getBlockSizeLong();
            //可用的内存块数量
            long availableCount = statFs.getAvailableBlocksLong();
            //返回剩余空间/总容量
            return Formatter.formatFileSize(context, availableCount * size) + "/" + Formatter.formatFileSize(context, count * size);
        } else {
            return "0";
        }

    }
}
