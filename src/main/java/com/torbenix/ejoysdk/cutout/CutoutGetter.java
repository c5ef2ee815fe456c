/*
 * Works out the display cutout and safe-inset information for the current device through one
 * shared instance. A per-model entry installed by setManualCutoutInfo wins outright, with its safe
 * insets reordered to match the activity's orientation. Without one, an activity that is not full
 * screen gets a no-cutout result. A full-screen activity is answered by a strategy picked by API
 * level or manufacturer, which is chosen once and cached. DefaultStrategy takes over when that
 * first pick gives nothing usable.
 */
package com.torbenix.ejoysdk.cutout;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.text.TextUtils;

import com.torbenix.ejoysdk.cutout.strategies.CutoutStrategy;
import com.torbenix.ejoysdk.cutout.strategies.DefaultStrategy;
import com.torbenix.ejoysdk.cutout.strategies.GoogleStrategy;
import com.torbenix.ejoysdk.cutout.strategies.HuaweiStrategy;
import com.torbenix.ejoysdk.cutout.strategies.OppoStrategy;
import com.torbenix.ejoysdk.cutout.strategies.VivoStrategy;
import com.torbenix.ejoysdk.cutout.strategies.XiaomiStrategy;
import com.torbenix.ejoysdk.cutout.utils.CutoutLog;
import com.torbenix.ejoysdk.cutout.utils.ScreenUtil;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 获取屏幕挖孔信息的入口类
 */
public class CutoutGetter {
    private static final String TAG = "CutoutGetter";
    private static final CutoutGetter sInstance = new CutoutGetter();
    private final CutoutStrategy mDefaultCutoutStrategy = new DefaultStrategy();
    /**
     * setManualCutoutInfo sets this only with a non-zero cutout type; nothing here clears it.
     */
    private CutoutInfo mModelCutoutInfo = null;
    private boolean mDebuggable = false;
    /**
     * Chosen on the first full-screen lookup and reused afterwards, including when it fell back to
     * mDefaultCutoutStrategy.
     */
    private CutoutStrategy mCurrentCutoutStrategy;

    public static CutoutGetter getInstance() {
        return sInstance;
    }

    /**
     * 设置手动配置的刘海屏信息，主要用于给厂商的新机型等无法动态提供挖孔信息的场景兼容
     *
     * @param manualCutoutInfo 以机型名为键的挖孔信息配置
     */
    public void setManualCutoutInfo(JSONObject manualCutoutInfo) {
        // Keys are model names compared with Build.MODEL ignoring case. The first matching key
        // ends the search even if its entry is unusable.
        if (manualCutoutInfo == null || TextUtils.isEmpty(Build.MODEL)) {
            return;
        }

        Iterator<String> iterator = manualCutoutInfo.keys();
        String model;
        while (iterator.hasNext()) {
            model = iterator.next();
            if (Build.MODEL.equalsIgnoreCase(model)) {
                JSONObject modelCutoutInfoJson = manualCutoutInfo.optJSONObject(model);
                CutoutInfo modelCutoutInfo = CutoutInfo.fromJson(modelCutoutInfoJson);
                // An entry that fails to parse or has cutout type 0 leaves any earlier
                // mModelCutoutInfo in place.
                if (modelCutoutInfo != null && modelCutoutInfo.getCutoutType() != 0) {
                    mModelCutoutInfo = CutoutInfo.fromJson(modelCutoutInfoJson);
                }
                break;
            }
        }
    }

    /**
     * 根据屏幕方向解析挖孔区域和安全区域
     *
     * @param activity   {@link Activity}
     * @param cutoutInfo {@link CutoutInfo}
     * @return the cutout info
     */
    private CutoutInfo fixCutoutInfo(Activity activity, CutoutInfo cutoutInfo) {
        // Only the safe-inset array is reordered; cutout regions pass through unchanged.
        // Orientations not listed, such as plain portrait, keep rotate 0 and the original order.
        int screenOrientation = ScreenUtil.getOrientation(activity);
        int rotate = 0;
        switch (screenOrientation) {
            case ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE:
                rotate = 3;  //左旋转90度，区域坐标点依次平移
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE:
                rotate = 1;//右旋转90度，区域坐标点依次平移
                break;
            case ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT:
                rotate = 2;//180度旋转，区域坐标点依次平移
                break;
        }

        return new CutoutInfo(cutoutInfo.getCutoutType(),
                cutoutInfo.getCutoutRegions(), rotateNumbers(cutoutInfo.getSafeInsetArea(), rotate));
    }


    /**
     * 获取当前机型的挖孔信息，优先使用手动配置
     *
     * @param activity {@link Activity}
     * @return {@link CutoutInfo}
     */
    public CutoutInfo getCutoutInfo(Activity activity) {
        // The manual entry is returned before the full-screen check, so it applies even to
        // activities that are not full screen.
        if (mModelCutoutInfo != null) {
            return fixCutoutInfo(activity, mModelCutoutInfo);
        }

        // 全面屏切换判断，非全面屏模式，不需要刘海屏适配，无挖孔信息
        if (!ScreenUtil.isFullScreen(activity)) {
            CutoutLog.d(TAG, "is not full screen mode");
            return CutoutInfo.getNoCutoutInfo(activity);
        }
        // 根据当前机型的厂商，选择适配办法
        if (mCurrentCutoutStrategy != null) {
            return mCurrentCutoutStrategy.getCutoutInfo(activity);
        }
        mCurrentCutoutStrategy = tryGetStrategy();
        CutoutInfo cutoutInfo = null;
        if (mCurrentCutoutStrategy != null) {
            cutoutInfo = mCurrentCutoutStrategy.getCutoutInfo(activity);
        }
        // 若厂商方案获取挖孔信息为空，启用默认适配方案
        if (cutoutInfo == null || cutoutInfo.getCutoutType() == 0) {
            mCurrentCutoutStrategy = mDefaultCutoutStrategy;
            cutoutInfo = mCurrentCutoutStrategy.getCutoutInfo(activity);
        }
        return cutoutInfo;
    }

    public void setDebuggable(boolean debuggable) {
        mDebuggable = debuggable;
    }

    public boolean isDebuggable() {
        return mDebuggable;
    }

    private CutoutStrategy tryGetStrategy() {
        // API 28 and above always gets GoogleStrategy whatever the manufacturer. Below that, the
        // manufacturer must match one of these strings exactly, case included, or null is
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return new GoogleStrategy();
        }
        if ("HUAWEI".equals(Build.MANUFACTURER)) {
            return new HuaweiStrategy();
        } else if ("OPPO".equals(Build.MANUFACTURER)) {
            return new OppoStrategy();
        } else if ("vivo".equals(Build.MANUFACTURER)) {
            return new VivoStrategy();
        } else if ("Xiaomi".equals(Build.MANUFACTURER)) {
            return new XiaomiStrategy();
        }
        return null;
    }

    /**
     * Moves each value forward by rotate places with wrap-around. For example, [10, 20, 30, 40]
     * with rotate 1 becomes [40, 10, 20, 30], and with rotate 3 becomes [20, 30, 40, 10]. An empty
     * array, or a rotate not smaller than the length, gives a new zeroed array of length 4.
     */
    private int[] rotateNumbers(int[] numArray, int rotate) {
        int arrayLength = numArray.length;
        if (arrayLength <= 0 || rotate >= arrayLength) {
            return new int[4];
        }

        int[] rotateNumArray = new int[numArray.length];
        for (int i = 0; i < arrayLength; i++) {
            int newIndex = (i + rotate) % arrayLength;
            rotateNumArray[newIndex] = numArray[i];
        }
        return rotateNumArray;
    }
}
