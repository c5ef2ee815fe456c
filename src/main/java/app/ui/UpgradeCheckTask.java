/*
 * Uses the server's upgrade JSON to decide between showing an AccountTransferDialog and reporting
 * success through a CallbackForwarder. The dialog is shown only when upgrade equals 0 and
 * upgradeMsg is not empty. Every other case posts SuccessCallbackRunnable2 to the UI thread: null
 * data, a missing "upgrade" key, any other upgrade value, an empty message and a JSON error. That
 * post happens only when both the forwarder and its inner callback are non-null.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runnable that, from the upgrade data, either shows the account transfer dialog or notifies the
 * forwarder's callback on the UI thread.
 */
public final class UpgradeCheckTask implements Runnable {
    public final Context context;
    /**
     * Declared as Marker2, but the only constructor takes a CallbackForwarder, so the casts below
     * always hold.
     */
    public final Marker2 callback;
    public final JSONObject upgradeData;
    public final String serviceName;
    public final String serviceCode;

    public UpgradeCheckTask(Context ctx, CallbackForwarder cb, String name, String code, JSONObject data) {
        this.upgradeData = data;
        this.context = ctx;
        this.callback = cb;
        this.serviceName = name;
        this.serviceCode = code;
    }

    @Override
    public void run() {
        try {
            if (upgradeData == null || !upgradeData.has("upgrade")) {
                if (callback != null) {
                    CallbackForwarder queryCallback = (CallbackForwarder) callback;
                    if (queryCallback.callback != null) {
                        ThreadUtil.runInUiThread(new SuccessCallbackRunnable2(queryCallback));
                    }
                }
                return;
            }
            // getInt throws JSONException when the value cannot be read as an int. That case ends
            // in the catch, which treats it like a missing key.
            int upgrade = upgradeData.getInt("upgrade");
            // optString returns an empty string for a missing key, so later checks see empty text,
            // never null.
            String upgradeMsg = upgradeData.optString("upgradeMsg");
            String gameName = upgradeData.optString("gameName");
            String roleName = upgradeData.optString("roleName");
            NeoLog.i("to show upgrade:" + upgrade + ", msg:" + upgradeMsg);
            if (upgrade == 0 && !TextUtils.isEmpty(upgradeMsg)) {
                AccountTransferDialog dialog = new AccountTransferDialog(context);
                dialog.emailAddress = upgradeMsg;
                // roleName goes into verifyCode and gameName into password; each defaults to an
                // empty string.
                dialog.verifyCode = TextUtils.isEmpty(roleName) ? "" : roleName;
                dialog.password = TextUtils.isEmpty(gameName) ? "" : gameName;
                // The dialog gets the same callback, so on this path any success notice is left to
                // the dialog.
                dialog.setClick(callback);
                // serviceName and serviceCode become the dialog's tipsText and tipsContent.
                dialog.tipsText = serviceName;
                dialog.tipsContent = serviceCode;
                // Unlike the success path, the dialog is shown directly, not through
                // runInUiThread, so this path needs run to be on the UI thread.
                dialog.show();
            } else if (callback != null) {
                CallbackForwarder queryCallback = (CallbackForwarder) callback;
                if (queryCallback.callback != null) {
                    ThreadUtil.runInUiThread(new SuccessCallbackRunnable2(queryCallback));
                }
            }
        } catch (JSONException e) {
            NeoLog.e(e.getLocalizedMessage());
            if (callback != null) {
                CallbackForwarder queryCallback = (CallbackForwarder) callback;
                if (queryCallback.callback != null) {
                    ThreadUtil.runInUiThread(new SuccessCallbackRunnable2(queryCallback));
                }
            }
        }
    }
}
