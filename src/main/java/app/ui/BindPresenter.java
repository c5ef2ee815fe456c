/*
 * Runs the account-binding requests and holds screen state as LiveData. Each request method, on a
 * ThreadUtil sub thread, adds its own fields to ResponseFormatter.buildCommonParams, serializes
 * them, passes the JSON through NeoUtils.getData with the stored secret and IV, wraps IV plus
 * secret with NeoUtils.getRSA, and posts both through HttpResult.dataPost. Code 0 takes the
 * success path, and any other code goes to ResponseFormatter.handleResponseCode. Callbacks are
 * posted with ThreadUtil.runInUiThread, using a distinct runnable for success, error code, socket
 * timeout and other exceptions. Other exceptions also go to LogUploader.reportException.
 * ClaimRewardRunnable reads bindType and sets loading.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.baseutils.UdpMsgUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.SaveUserInfo;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * this.context, used by onUpgradeSuccess and by some error paths instead of a method's own
 * argument, is inherited from ContextViewModel.
 */
public final class BindPresenter extends ContextViewModel {

    /**
     * Not assigned in this class, so it stays 0 until a caller sets it. ClaimRewardRunnable passes
     * it to BindRefreshCallback.
     */
    public int bindType;
    public final MutableLiveData roles = new MutableLiveData<>(null);
    public final MutableLiveData<Integer> errorCode = new MutableLiveData<>(0);
    /**
     * Starts false. ClaimRewardRunnable sets it to true once its reward-claim work has run.
     */
    public final MutableLiveData<Boolean> loading = new MutableLiveData<>(false);
    public final MutableLiveData result = new MutableLiveData<>(null);

    public final MutableLiveData<String> message = new MutableLiveData<>("");



    /**
     * Static, so it needs no view model. It shows str as a toast for the activity with code i,
     * then reports the same code and text through UdpMsgUtil.bindError.
     */
    public static void showError(int i, Activity activity, String str) {
        NeoUtils.showToast(activity, str, i);
        UdpMsgUtil.bindError(i, str);
    }

    /**获取当前账号的所有角色
     */
    public final void getRoleList(final Context context, final Callback3 callback) {
        // The body runs on a sub thread because dataPost blocks. On code 0 the decoded data string
        // reaches callback through CallbackStringTask. With a null callback, every outcome is only
        // logged or reported.
        ThreadUtil.runInSubThread(() -> {
            try {
                // Only the common fields are sent, because this request adds none of its own.
                Map<String,Object> params = ResponseFormatter.buildCommonParams(context);
                String allDataJson = NeoUtils.getJson(params);
                // Strips every CRLF, CR or LF so the value is a single line; for example
                // "ab\r\ncd" becomes "abcd". The same stripping is applied to the encoded payload,
                // the wrapped key and the decoded response.
                String dataSecret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String dataIV = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                // The result is sent twice: inside hmap under "data" and as its own dataPost
                // argument.
                String aesAllData = NeoUtils.getData(allDataJson, dataSecret, dataIV).replaceAll("\r\n|\r|\n", "");
                // The IV comes first in the string given to NeoUtils.getRSA with the stored public
                // key, so IV "i" and secret "s" give "is".
                String rsaKey = NeoUtils.getRSA(dataIV + dataSecret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
                // These outer fields travel beside the encoded payload: opId, gameId, the payload
                // itself and both version values.
                HashMap<String, Object> hmap = new HashMap<>();
                hmap.put("opId", NeoData.getInstance().getOpId());
                hmap.put("gameId", NeoData.getInstance().getGameId());
                hmap.put("data", aesAllData);
                hmap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                hmap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
                final String dataPost = new HttpResult().dataPost(NeoUrl.getRoleListByGameId(), hmap, aesAllData, rsaKey);
                // A body that is not JSON, or that lacks an int "code", throws JSONException. That
                // lands in the generic catch, which logs it and reports it.
                JSONObject jSONObject = new JSONObject(dataPost);
                int optInt = jSONObject.getInt("code");
                if (optInt == 0) {
                    NeoLog.i("getRoleListByGameId", "getRoleListByGameId result onSuccess!", "");
                    String string = jSONObject.getString("data");
                    // The response's "data" field is decoded with the same cleaned secret and IV
                    // that built the request.
                    final String replaceAll = NeoUtils.decryptFromBase64(string, dataSecret, dataIV).replaceAll("\r\n|\r|\n", "");
                    if (callback != null) {
                        ThreadUtil.runInUiThread(new CallbackStringTask(callback,replaceAll));
                    }

                    NeoLog.i("getRoleListByGameId", "getRoleListByGameId result onSuccess!", replaceAll);
                } else {
                    // Non-zero codes go to handleResponseCode with a no-op listener, and the
                    // failure runnable is posted right after that call returns.
                    ResponseFormatter.handleResponseCode(jSONObject,context,new NoOpListener4());
                    if (callback != null) {
                        ThreadUtil.runInUiThread(new CallbackRunnable15(callback));
                    }
                }
            } catch (SocketTimeoutException e) {
                // This catch must stay above the generic Exception catch to be reachable. Timeouts
                // get their own runnable and are logged, but unlike other exceptions they are not
                // sent to LogUploader.
                NeoLog.e("getRoleListByGameId", "getRoleListByGameId SocketTimeoutException:", e);
                    if (callback != null) {
                        ThreadUtil.runInUiThread(new CallbackRunnable4(callback));
                    }

            } catch (Exception e) {
                NeoLog.e("getRoleListByGameId", "getRoleListByGameId Exception:", e);
                if (callback != null) {
                    ThreadUtil.runInUiThread(new CallbackRunnableB(callback));
                }
                // The endpoint URL is reported with the exception under the BIND category.
                LogUploader.reportException(UploadLogConstant.BIND, NeoUrl.getRoleListByGameId(), e);

            }
        });
    }



    /**
     * Acts only when "upgrade" is 1; a missing key counts as 0 and does nothing. It then logs the
     * event, stores isUpgrade = 1 and calls setUpgradeData. If "user_type" is present, that value
     * is saved into the stored user info as a string, so 3 becomes "3". Any exception is printed
     * and swallowed, so the steps before the failing one stay applied.
     */
    public final void onUpgradeSuccess(JSONObject jSONObject) {
        try {
            if (jSONObject.optInt("upgrade", 0) == 1) {
                NeoUtils.logOnClick("dc_neo_sdk_upgrade_success", 0);
                SaveUserInfo.getInstance().setUserInfoValue(NeoManager.getInstance().getContext(), "isUpgrade", 1);
                LoginManager.getInstance().setUpgradeData();
                if (jSONObject.has("user_type")) {
                    UserInfo userLoginInfo = LoginManager.getInstance().getUserLoginInfo(this.context);
                    userLoginInfo.setType(jSONObject.getInt("user_type")+"");
                    LoginManager.getInstance().saveUserInfo(this.context, userLoginInfo);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The toast text is built as "code:" + i + " , msg" + str, so code 5 with message "x" shows
     * "code:5 , msgx". The log line includes neither value.
     */
    public static void showCodeError(Activity activity, String str, int i) {
        NeoLog.i("reBindCodeHttp", "reproductHttp########", "");
        ToastHelper.toast(activity, "code:" + i + " , msg" + str);
    }


    /**修改绑定邮箱
     */
    public final void changeEmail(final Activity activity, final String email, final String oldEmail, final String emailCode, final Callback3 callback) {
        // Sends the new email, the old email and the verification code. On code 0 it updates the
        // stored password flag and user type from the decoded data, then hands off to
        // UpgradeCheckTask; otherwise it posts one of the failure runnables.
        ThreadUtil.runInSubThread(() -> {
            try {
                Map<String,Object> params = ResponseFormatter.buildCommonParams(activity);
                // These are added before serialization, so all three travel inside the encoded
                // payload rather than in hmap.
                params.put("secureEmail",email);
                params.put("oldSecureEmail",oldEmail);
                params.put("code",emailCode);
                String allDataJson = NeoUtils.getJson(params);
                String dataSecret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String dataIV = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                String aesAllData = NeoUtils.getData(allDataJson, dataSecret, dataIV).replaceAll("\r\n|\r|\n", "");
                String rsaKey = NeoUtils.getRSA(dataIV + dataSecret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
                HashMap<String, Object> hmap = new HashMap<>();
                hmap.put("opId", NeoData.getInstance().getOpId());
                hmap.put("gameId", NeoData.getInstance().getGameId());
                hmap.put("data", aesAllData);
                hmap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                hmap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());

                final String dataPost = new HttpResult().dataPost(NeoUrl.changeEmail(), hmap, aesAllData, rsaKey);
                JSONObject jSONObject = new JSONObject(dataPost);
                final int optInt = jSONObject.getInt("code");
                if (optInt == 0) {
                    NeoLog.i("changeEmail", "changeEmail result onSuccess!", "");
                        String string = jSONObject.getString("data");
                        final String replaceAll = NeoUtils.decryptFromBase64(string, dataSecret, dataIV).replaceAll("\r\n|\r|\n", "");

                    //是否有密码
                    try {
                        // A parse or save failure in this block is caught here, logged and
                        // reported. It never reaches the outer catch blocks, so no failure
                        // runnable is posted for it.
                        JSONObject jSONObject2 = new JSONObject(replaceAll);
                        // User info is read and saved through the view model's context, not the activity
                        // argument.
                        UserInfo userLoginInfo = LoginManager.getInstance().getUserLoginInfo(this.context);
                        if (jSONObject2.has("setPassword")) {
                            // Any setPassword value other than 1, such as 0 or 2, stores false. A
                            // missing key leaves the stored flag as it was.
                            userLoginInfo.setSetPassword(jSONObject2.getInt("setPassword") == 1);
                        }
                        if (jSONObject2.has("user_type")){
                            // The int is stored as a string, so 4 becomes "4".
                            userLoginInfo.setType(jSONObject2.getInt("user_type")+"");
                        }
                        LoginManager.getInstance().saveUserInfo(this.context, userLoginInfo);
                        // The callback is wrapped in CallbackForwarder. UpgradeCheckTask receives
                        // it along with the new email, the code and the decoded JSON, and is
                        // posted only after the user info has been saved.
                        CallbackForwarder forwarder = new CallbackForwarder(callback);
                        NeoLog.i("showChangeBindDialog: start");
                        ThreadUtil.runInUiThread(new UpgradeCheckTask(this.context, forwarder, email, emailCode, jSONObject2));
                    } catch (Exception e) {
                        NeoLog.e("changeEmail", "getString bindEmail", e);
                        LogUploader.reportException(UploadLogConstant.BIND, NeoUrl.changeEmail(), e);
                    }
                    NeoLog.i("changeEmail", "changeEmail result onSuccess!", "");

                } else {
                    // Response-code handling here uses the view model's context, not the activity argument.
                    ResponseFormatter.handleResponseCode(jSONObject,this.context,new NoOpCallback10());
                    if (callback != null) {
                        // The error-code runnable is posted after handleResponseCode returns, and
                        // only when a callback was given.
                        ThreadUtil.runInUiThread(new EmptyCallbackTask4(callback));
                    }
                }
            } catch (SocketTimeoutException e) {
                // Timeouts are logged and answered with their own runnable but, unlike the generic
                // catch, not sent to LogUploader.
                NeoLog.e("changeEmail", "changeEmail SocketTimeoutException:", e);
                if (callback != null) {
                    ThreadUtil.runInUiThread(new EmptyCallbackJob(callback));
                }
            } catch (Exception e) {
                NeoLog.e("changeEmail", "changeEmail Exception:", e);
                if (callback != null) {
                    ThreadUtil.runInUiThread(new CallbackRunner2(callback));
                }
                LogUploader.reportException(UploadLogConstant.BIND, NeoUrl.changeEmail(), e);

            }
        });
    }

    /**
     * Fetches update-verification data. Unlike the other requests, the outer fields come from
     * ResponseFormatter.buildDataParams.
     */
    public final void requestUpdateVerify(final Activity activity, final Callback3 callback) {
        // Only the common fields are sent. On code 0 the decoded data string goes to callback
        // through CallbackStringTask, the same runnable getRoleList uses.
        ThreadUtil.runInSubThread(() -> {
            try {
                Map<String,Object> params = ResponseFormatter.buildCommonParams(activity);
                String allDataJson = NeoUtils.getJson(params);
                String dataSecret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String dataIV = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                String aesAllData = NeoUtils.getData(allDataJson, dataSecret, dataIV).replaceAll("\r\n|\r|\n", "");
                String rsaKey = NeoUtils.getRSA(dataIV + dataSecret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
                HashMap<String, Object> hmap = ResponseFormatter.buildDataParams(aesAllData);

                final String dataPost = new HttpResult().dataPost(NeoUrl.getUpdateVerify(), hmap, aesAllData, rsaKey);
                JSONObject jSONObject = new JSONObject(dataPost);
                int optInt = jSONObject.getInt("code");
                if (optInt == 0) {
                    String string = jSONObject.getString("data");
                    final String replaceAll = NeoUtils.decryptFromBase64(string, dataSecret, dataIV).replaceAll("\r\n|\r|\n", "");
                    if (callback != null) {
                        ThreadUtil.runInUiThread(new CallbackStringTask(callback,replaceAll));
                    }
                    NeoLog.i("getUpdateVerify", "getUpdateVerify result onSuccess!", "");
                } else {
                    // The view model's context is used here, not the activity argument.
                    ResponseFormatter.handleResponseCode(jSONObject,this.context,new EmptyCallback6());
                    if (callback != null) {
                        ThreadUtil.runInUiThread(new EmptyCallbackRunnable8(callback));
                    }
                }
            } catch (SocketTimeoutException e) {
                // Neither failure branch writes a log line here. Only the generic catch reports
                // its exception, through LogUploader.
                if (callback != null) {
                    ThreadUtil.runInUiThread(new EmptyCallbackRunnable9(callback));
                }
            } catch (Exception e) {
                if (callback != null) {
                    ThreadUtil.runInUiThread(new EmptyCallbackTask2(callback));
                }
                LogUploader.reportException(UploadLogConstant.BIND, NeoUrl.getUpdateVerify(), e);

            }
        });
    }

    /**
     * The email and code travel inside the encoded payload. On code 0, SuccessCallbackRunnable is
     * posted without the response's "data" field ever being read.
     */
    public final void verifySecureEmail(final Activity activity, final String email, final String code, final Callback3 callback) {
        ThreadUtil.runInSubThread(() -> {
            try {
                Map<String,Object> params = ResponseFormatter.buildCommonParams(activity);
                params.put("secureEmail",email);
                params.put("code",code);
                String allDataJson = NeoUtils.getJson(params);
                String dataSecret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String dataIV = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                String aesAllData = NeoUtils.getData(allDataJson, dataSecret, dataIV).replaceAll("\r\n|\r|\n", "");
                String rsaKey = NeoUtils.getRSA(dataIV + dataSecret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
                HashMap<String, Object> hmap = new HashMap<>();
                hmap.put("opId", NeoData.getInstance().getOpId());
                hmap.put("gameId", NeoData.getInstance().getGameId());
                hmap.put("data", aesAllData);
                hmap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                hmap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());

                final String dataPost = new HttpResult().dataPost(NeoUrl.verifySecureEmail(), hmap, aesAllData, rsaKey);
                JSONObject jSONObject = new JSONObject(dataPost);
                int optInt = jSONObject.getInt("code");
                if (optInt == 0) {
                    NeoLog.i("verifySecureEmail", "verifySecureEmail result onSuccess!", "");
                    if (callback != null) {
                        ThreadUtil.runInUiThread(new SuccessCallbackRunnable(callback));
                    }
                    NeoLog.i("verifySecureEmail", "verifySecureEmail result onSuccess!", "");
                } else {
                    // Here the activity argument is passed to handleResponseCode, unlike in
                    // changeEmail and requestUpdateVerify.
                    ResponseFormatter.handleResponseCode(jSONObject,activity,new NoOpListener());
                    if (callback != null) {
                        ThreadUtil.runInUiThread(new EmptyCallbackTask22(callback));
                    }
                }
            } catch (SocketTimeoutException e) {
                NeoLog.e("verifySecureEmail", "verifySecureEmail SocketTimeoutException:", e);
                if (callback != null) {
                    ThreadUtil.runInUiThread(new EmptyCallbackTask6(callback));
                }
            } catch (Exception e) {
                NeoLog.e("verifySecureEmail", "verifySecureEmail Exception:", e);
                if (callback != null) {
                    ThreadUtil.runInUiThread(new EmptyCallbackTask7(callback));
                }
                LogUploader.reportException(UploadLogConstant.BIND, NeoUrl.verifySecureEmail(), e);

            }
        });
    }

    /**
     *校验手机验证码
     * @param activity  上下文
     * @param phoneCode 手机区号
     * @param mobile    手机号
     * @param editText  验证码
     * @param callback  回调
     */

    public final void checkMobileCode(final Activity activity, final String phoneCode, final String mobile, final String editText, final Callback2 callback) {
        // The success and error-code runnables both carry the numeric code: 0 on success, the
        // server's code otherwise. Timeouts and other exceptions post FailureCallbackTask and
        // CancelCallbackRunnable, which carry no code.
        ThreadUtil.runInSubThread(() -> {
            try {
                Map<String,Object> params = ResponseFormatter.buildCommonParams(activity);
                // The mobile number, area code and entered code are all serialized into the
                // encoded payload.
                params.put("mobile",mobile);
                params.put("phoneCode" , phoneCode);
                params.put("code",editText);
                String allDataJson = NeoUtils.getJson(params);
                String dataSecret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String dataIV = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                String aesAllData = NeoUtils.getData(allDataJson, dataSecret, dataIV).replaceAll("\r\n|\r|\n", "");
                String rsaKey = NeoUtils.getRSA(dataIV + dataSecret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
                HashMap<String, Object> hmap = new HashMap<>();
                hmap.put("opId", NeoData.getInstance().getOpId());
                hmap.put("gameId", NeoData.getInstance().getGameId());
                hmap.put("data", aesAllData);
                hmap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                hmap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());

                final String dataPost = new HttpResult().dataPost(NeoUrl.checkMobileCode(), hmap, aesAllData, rsaKey);
                JSONObject jSONObject = new JSONObject(dataPost);
                int optInt = jSONObject.getInt("code");
                if (optInt == 0) {
                    NeoLog.i("checkMobileCode", "checkMobileCode result onSuccess!", "");
                    if (callback != null) {
                        ThreadUtil.runInUiThread(new SuccessCallbackTask(callback,optInt));
                    }
                } else {
                    ResponseFormatter.handleResponseCode(jSONObject,activity,new NoOpListener2());
                    if (callback != null) {
                        ThreadUtil.runInUiThread(new CallbackCodeRunnable(callback,optInt));
                    }
                }
            } catch (SocketTimeoutException e) {
                NeoLog.e("checkMobileCode", "checkMobileCode SocketTimeoutException:", e);
                if (callback != null) {
                    ThreadUtil.runInUiThread(new FailureCallbackTask(callback));
                }
            } catch (Exception e) {
                NeoLog.e("checkMobileCode", "checkMobileCode Exception:", e);
                if (callback != null) {
                    ThreadUtil.runInUiThread(new CancelCallbackRunnable(callback));
                }
                // Only the generic catch reports to LogUploader; the timeout catch above only
                // logs.
                LogUploader.reportException(UploadLogConstant.BIND, NeoUrl.checkMobileCode(), e);
            }
        });
    }

}
