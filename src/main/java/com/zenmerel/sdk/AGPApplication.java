/*
 * Application base class that loads the ali_agp native library in the app's main process, once the
 * privacy agreement is treated as accepted. attachBaseContext stores the context in LayoutUtil and
 * starts a background thread that polls checkAgreement every 500 ms. checkAgreement first asks
 * AGPEjoyEnv.isPrivacyAgreed through reflection, and otherwise falls back to the bundled SDK
 * config plus a stored preference. Startup itself does not wait for this thread, and any failure
 * inside it is swallowed.
 */
package com.zenmerel.sdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;

import org.json.JSONArray;
import org.json.JSONObject;

public class AGPApplication extends Application {
    private static final String TAG = "AGP-JAVA";

    public AGPApplication() {
    }

    /**
     * The int argument is unused; this overload does the same as the no-argument constructor.
     */
    public AGPApplication(int ignored) {
    }

    @Override
    protected void attachBaseContext(final Context base) {
        super.attachBaseContext(base);
        LayoutUtil.setContext(base);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Polls without limit: if agreement never arrives, the thread keeps sleeping
                    // for the life of the process and the library is never loaded.
                    while (!checkAgreement(base)) {
                        Thread.sleep(500);
                    }
                    // Other processes of the same app also run attachBaseContext, so the load is
                    // limited to the process whose name matches the manifest's main process name.
                    if (isMainProcess(LayoutUtil.getContext())) {
                        System.loadLibrary("ali_agp");
                    }
                } catch (Throwable e) {
                }
            }
        }).start();
    }

    private static boolean isMainProcess(Context context) {
        if (context == null) {
            return false;
        }
        try {
            PackageManager packageManager = context.getPackageManager();
            String packageName = context.getPackageName();
            ApplicationInfo appInfo = packageManager.getApplicationInfo(packageName, 0);
            String mainProcessName = appInfo.processName;
            // The package name stands in when the running list does not show this process.
            String processName = packageName;
            int pid = android.os.Process.myPid();
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // If the running list is unavailable or omits this pid, processName keeps the package
            // name. The result then depends only on whether the manifest process name equals the
            // package name.
            if (am != null && am.getRunningAppProcesses() != null) {
                for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                    if (info.pid == pid) {
                        processName = info.processName;
                        break;
                    }
                }
            }
            return TextUtils.equals(processName, mainProcessName);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // An exception while resolving the names also counts as the main process.
        return true;
    }



    private static boolean checkAgreement(Context context) {
        boolean result = false;
        try {
            Class<?> agpEjoyEnv = Class.forName("com.zenmerel.bridge.AGPEjoyEnv");
            Method isPrivacyAgreedMethod = agpEjoyEnv.getDeclaredMethod("isPrivacyAgreed");
            // The Class object is passed as receiver, which Method.invoke ignores when the method
            // is static. A missing class or method, or a null result, falls into the silent catch
            // and leaves result false.
            result = (Boolean) isPrivacyAgreedMethod.invoke(agpEjoyEnv);
            if (result) {
                Log.i(TAG, "isPrivacyAgreed1:" + result);
            }
        } catch (Throwable e) {
        }
        if (!result) {
            result = checkAgreementByConfig(context);
            if (result) {
                Log.i(TAG, "isPrivacyAgreed2:" + result);
            }
        }
        return result;
    }

    private static boolean checkAgreementByConfig(Context context) {
        boolean enable = false;
        ByteArrayOutputStream baos = null;
        InputStream in = null;
        try {
            baos = new ByteArrayOutputStream();
            in = context.getAssets().open("unisdk/sdkconfig.json");
            byte[] buffer = new byte[1024];
            int len = 0;
            while ((len = in.read(buffer)) > 0) {
                baos.write(buffer, 0, len);
            }
            // The whole asset is read and parsed as JSON. The first entry in sdks named "ejoysdk"
            // supplies meta.enable_permission_agreement; a missing file, a missing key or bad JSON
            // leaves enable false.
            JSONObject json = new JSONObject(baos.toString());
            JSONArray sdks = json.getJSONArray("sdks");
            for (int i = 0; i < sdks.length(); i++) {
                JSONObject sdk = sdks.getJSONObject(i);
                if ("ejoysdk".equals(sdk.getString("name"))) {
                    enable = sdk.getJSONObject("meta").getBoolean("enable_permission_agreement");
                    break;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (Exception e) {
                }
            }
            if (in != null) {
                try {
                    in.close();
                } catch (Exception e) {
                }
            }
        }

        // Agreement counts as given unless the config turns the check on; then the preference must
        // be exactly "1". Example: with enable true and the preference unset, it reads "" and
        // returns false, so polling continues.
        boolean isPrivacyAgreed = true;
        if (enable) {
            try {
                SharedPreferences preferences = context.getSharedPreferences("ejoysdk", Context.MODE_PRIVATE);
                String isPrivacyAgreeShowed = preferences.getString("pref_key_ejoysdk_agreement_showed", "");
                isPrivacyAgreed = TextUtils.equals(isPrivacyAgreeShowed, "1");
            } catch (Throwable e) {
                isPrivacyAgreed = false;
                e.printStackTrace();
            }
        }
        return isPrivacyAgreed;
    }
}
