/*
 * Decides from the init config and a stored per-account flag whether to fetch a profile and open a
 * WebDialogTask; otherwise it calls onOk straight away.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.callback.NeoOKCallBack;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GuideAntiAddictionChecker {

    /**
     * Outside the isVNCoi case, or when the init data has no ext entry, needsAuth stays false and
     * onOk runs directly on the calling thread.
     */
    public static void checkAuthentication(Activity activity, NeoOKCallBack neoOKCallBack) {
        boolean needsAuth = false;
        if (NeoData.getInstance().isVNCoi()) {
            Map initData = SdkInitializer.getInstance().initData;
            boolean canClose = true;
            boolean closable = false;
            boolean authEnabled = true;
            if (initData != null && initData.containsKey("ext")) {
                String ext = initData.get("ext").toString();
                try {
                    JSONObject jSONObject = new JSONObject(ext);
                    // The check is on only when authentication is present and equals 1. isCanClose
                    // blocks closing only when it is present and not 1, so a missing key leaves
                    // the dialog closable.
                    if (!jSONObject.has("authentication") || jSONObject.getInt("authentication") != 1) {
                        authEnabled = false;
                    }
                    if (jSONObject.has("isCanClose") && jSONObject.getInt("isCanClose") != 1) {
                        canClose = false;
                    }
                    closable = canClose;
                    needsAuth = authEnabled;
                } catch (JSONException e) {
                    neoOKCallBack.onOk();
                    return;
                }
            }
            if (!needsAuth) {
                neoOKCallBack.onOk();
                return;
            } else if (TextUtils.equals("true", PrefsUtil.readStringPreference(activity, "coivn_anti", LoginManager.getInstance().getUserLoginInfo(NeoManager.getInstance().getContext()).getAccount()))) {
                neoOKCallBack.onOk();
                return;
            } else {
                final boolean dialogClosable = closable;
                // The profile fetch runs off the UI thread. A non-empty profile opens
                // WebDialogTask on the UI thread, while an empty profile or any exception falls
                // back to an onOk runnable.
                ThreadUtil.runInSubThread(() -> {
                    try {
                        String profile = HttpHelper.fetchProfile();
                        if (!TextUtils.isEmpty(profile)) {
                            ThreadUtil.runInUiThread(new WebDialogTask(activity, neoOKCallBack, dialogClosable, profile));
                        } else {
                            ThreadUtil.runInUiThread(new OkRunnable(neoOKCallBack));
                        }
                    } catch (Exception e) {
                        ThreadUtil.runInUiThread(new OkRunnable2(neoOKCallBack));
                    }
                });
                return;
            }
        } else {
            neoOKCallBack.onOk();
        }
    }

}
