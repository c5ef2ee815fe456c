package com.torbenix.ejoysdk.cutout;

import android.app.Activity;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 屏幕挖孔信息：挖孔类型、挖孔区域和安全区域
 * <p>
 * The safe inset area is {left, top, right, bottom} in pixels. Cutout regions are rectangles in
 * pixels. Type 0 means no cutout.
 */
public class CutoutInfo {
    public static final int CUTOUT_TYPE_NONE = 0;
    public static final int CUTOUT_TYPE_NOTCH = 1;

    private final int mCutoutType;
    private final List<Rect> mCutoutRegions;
    private final int[] mSafeInsetArea;

    public CutoutInfo(int cutoutType, List<Rect> cutoutRegions, int[] safeInsetArea) {
        mCutoutType = cutoutType;
        mCutoutRegions = cutoutRegions == null ? new ArrayList<Rect>() : cutoutRegions;
        mSafeInsetArea = safeInsetArea == null ? new int[4] : safeInsetArea;
    }

    public int getCutoutType() {
        return mCutoutType;
    }

    public List<Rect> getCutoutRegions() {
        return mCutoutRegions;
    }

    public int[] getSafeInsetArea() {
        return mSafeInsetArea;
    }

    /**
     * 无挖孔：类型0，无挖孔区域，安全区域全为0
     */
    public static CutoutInfo getNoCutoutInfo(Activity activity) {
        return new CutoutInfo(CUTOUT_TYPE_NONE, new ArrayList<Rect>(), new int[4]);
    }

    /**
     * Reads a manual entry such as
     * {"cutoutType":1,"cutoutRegions":[[420,0,660,80]],"safeInsetArea":[0,80,0,0]}.
     * Missing regions or safe area count as none. Returns null for a null entry or one whose
     * regions or safe area are not lists of numbers.
     */
    public static CutoutInfo fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            int cutoutType = json.optInt("cutoutType", CUTOUT_TYPE_NONE);
            List<Rect> regions = new ArrayList<>();
            JSONArray regionsJson = json.optJSONArray("cutoutRegions");
            if (regionsJson != null) {
                for (int i = 0; i < regionsJson.length(); i++) {
                    JSONArray rect = regionsJson.getJSONArray(i);
                    regions.add(new Rect(rect.getInt(0), rect.getInt(1), rect.getInt(2), rect.getInt(3)));
                }
            }
            int[] safeInsetArea = new int[4];
            JSONArray safeJson = json.optJSONArray("safeInsetArea");
            if (safeJson != null) {
                for (int i = 0; i < safeInsetArea.length && i < safeJson.length(); i++) {
                    safeInsetArea[i] = safeJson.getInt(i);
                }
            }
            return new CutoutInfo(cutoutType, regions, safeInsetArea);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
