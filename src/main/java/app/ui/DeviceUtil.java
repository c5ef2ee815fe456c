/*
 * Static device and SDK helpers. They cover the default ICU time zone ID, several Base64-decoded
 * string constants, an accessibility check that logs and falls back to false, and the background
 * launch of two async callback tasks through ThreadUtil. There is also a screen-size tablet test
 * and a step that saves a password flag into the stored login info. No method depends on another
 * or on shared state, so they can be called in any order.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.icu.util.TimeZone;
import android.util.Base64;
import android.view.accessibility.AccessibilityManager;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.AdProductLCallBack;
import com.fenlevo.neosdk.callback.CommonJsonCallBack;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract with only static members, so it is used without an instance.
 */
public abstract class DeviceUtil {
    public static String getTimeZoneId() {
        // Uses android.icu.util.TimeZone, not java.util.TimeZone. The ID comes from the current
        // default zone at each call.
        return TimeZone.getDefault().getID();
    }

    public static String getDecodedText() {
        // Flag 0 is Base64.DEFAULT. new String(bytes) decodes with the platform default charset,
        // and a new string is built on every call.
        byte[] decodedBytes = Base64.decode("VGhlIHBob25lIGlzIGFscmVhZHkgUk9PVCwgcGxlYXNlIGNhbmNlbCBST09UIGFuZCB0cnkgYWdhaW4h", 0);
        return new String(decodedBytes);
    }

    public static boolean isAccessibilityEnabled() {
        try {
            NeoLog.i("isAccessibility?:");
            // The "accessibility" key is the value of Context.ACCESSIBILITY_SERVICE. The context
            // comes from the NeoManager singleton, not from a caller.
            AccessibilityManager mAccessibilityManager = (AccessibilityManager) NeoManager.getInstance().getContext().getSystemService("accessibility");
            // A null manager counts the same as a disabled one, so callers get only true or false.
            if ((mAccessibilityManager == null) || (! mAccessibilityManager.isEnabled())) {
                NeoLog.i("isAccessibility:false");
                return false;
            } else {
                NeoLog.i("isAccessibility:true");
                return true;
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e,new StringBuilder("isAccessibility Exception:"));
            return false;
        }
    }

    public static String getDecodedText2() {
        byte[] decodedBytes = Base64.decode("dGVzdC1rZXlz", 0);
        return new String(decodedBytes);
    }

    public static void getCommonJson(CommonJsonCallBack cb){
        NeoLog.i("getCommonJson","NeoBaseUtils getCommonJson:","");
        // Returns as soon as the task is handed to ThreadUtil. The work and the use of cb happen
        // in CommonJsonRunnable off the calling thread.
        ThreadUtil.runInSubThread(new CommonJsonRunnable(cb));
    }

    public static void getIAAProductList(AdProductLCallBack cb){
        NeoLog.i("getIAAProductList");
        // Same pattern as getCommonJson, with IaaProductListTask receiving the callback.
        ThreadUtil.runInSubThread(new IaaProductListTask(cb));
    }

    public static String getDecodedText3() {
        byte[] decodedBytes = Base64.decode("TUQ1", 0);
        return new String(decodedBytes);
    }

    /**
     * Always returns exactly two entries, in this fixed order. Each array is newly built per call,
     * so callers may modify it.
     */
    public static String[] getDecodedPair() {
        String[] decoded = new String[2];
        decoded[0] = new String(Base64.decode("L3N5c3RlbS94YmluL3doaWNo", 0));
        decoded[1] = new String(Base64.decode("c3U=", 0));
        return decoded;
    }

    /**
     * Fixed ten-entry array, in this order, rebuilt on each call.
     */
    public static String[] getDecodedList() {
        String[] decoded = new String[10];
        decoded[0] = new String(Base64.decode("L3N5c3RlbS9hcHAvU3VwZXJ1c2VyLmFwaw==", 0));
        decoded[1] = new String(Base64.decode("L3NiaW4vc3U=", 0));
        decoded[2] = new String(Base64.decode("L3N5c3RlbS9iaW4vc3U=", 0));
        decoded[3] = new String(Base64.decode("L3N5c3RlbS94YmluL3N1", 0));
        decoded[4] = new String(Base64.decode("L2RhdGEvbG9jYWwveGJpbi9zdQ==", 0));
        decoded[5] = new String(Base64.decode("L2RhdGEvbG9jYWwvYmluL3N1", 0));
        decoded[6] = new String(Base64.decode("L3N5c3RlbS9zZC94YmluL3N1", 0));
        decoded[7] = new String(Base64.decode("L3N5c3RlbS9iaW4vZmFpbHNhZmUvc3U=", 0));
        decoded[8] = new String(Base64.decode("L2RhdGEvbG9jYWwvc3U=", 0));
        decoded[9] = new String(Base64.decode("L3N1L2Jpbi9zdQ==", 0));
        return decoded;
    }

    // Screen size class large (3) or xlarge (4)
    public static boolean isTabletLayout(Context context) {
        // Masking with 15 (0x0F, Configuration.SCREENLAYOUT_SIZE_MASK) keeps only the size bits.
        // For example, screenLayout 0x24 & 15 = 4 gives true, while 0x12 & 15 = 2 gives false.
        int layout = context.getResources().getConfiguration().screenLayout & 15;
        return layout == 3 || layout == 4;
    }


    /**
     * Does nothing unless the key "setPassword" is present. The stored UserInfo is read, has one
     * flag changed and is saved back, so its other fields keep their values. Only the exact string
     * "1" sets the flag to true; "0", "true" or anything else sets it to false.
     */
    public static void saveLoginPassword(Activity activity, JSONObject jsonObject) throws JSONException {
        if (jsonObject.has("setPassword")) {
            NeoLog.i("setLoginInfo  setPassword:" + jsonObject.getString("setPassword"));
            UserInfo old = LoginManager.getInstance().getUserLoginInfo(activity);
            old.setSetPassword(jsonObject.getString("setPassword").equals("1"));
            LoginManager.getInstance().saveUserInfo(activity, old);
        }
    }
}
