/*
 * Posts a phone number and phone code to one of two phone-code endpoints for the logged-in user
 * and reacts to the server's reply. It builds a JSON parameter map from SDK config, the user's
 * login info and the constructor fields, then encrypts it with the configured secret key and IV.
 * It signs the IV-plus-secret string with the configured public key and posts the ciphertext
 * together with a few plain fields. The reply's code chooses the outcome: a UI-thread toast and
 * refresh, a logout, a captcha string passed to the presenter, or a toast. Errors go to
 * BindPresenter.showCodeError, and the progress dialog is closed on every path.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class BindCodeRequest implements Runnable {

  public final BindPresenter owner;
  public final Activity activity;
  public final String mobile;
  public final String phoneCode;
  public final String imageCode;
  /**
   * 1 selects NeoUrl.phoneCode(); 3 selects NeoUrl.phoneCodeApi() and is also sent as "type". Any
   * other value leaves the URL empty.
   */
  public final int type;

  public BindCodeRequest(BindPresenter host, Activity a, String m, String pc, String ic, int t) {
    owner = host;
    activity = a;
    mobile = m;
    phoneCode = pc;
    imageCode = ic;
    type = t;
  }

  @Override
  public void run() {
    try {
      // A null result would throw at getAccount and end in the generic catch below.
      UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(activity);

      long time_stamp = NeoUtils.getTimes(false);

      HashMap<String, Object> hashMap = new HashMap<>();
      hashMap.put("opId", NeoData.getInstance().getOpId());
      hashMap.put("gameId", NeoData.getInstance().getGameId());
      hashMap.put("hashValue", SignUtil.getKeyHash(activity));
      hashMap.put("md5Value", SignUtil.getSignMd5(activity));
      hashMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
      hashMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
      hashMap.put("account", userInfo.getAccount());
      hashMap.put("token", userInfo.getAccessToken());
      hashMap.put("mobile", mobile);
      hashMap.put("phoneCode", phoneCode);
      hashMap.put("deviceId", NeoUtils.getDEVICE_ID(activity));
      hashMap.put("timestamp", time_stamp);

      // The same imageCode value is sent under "cfToken" or under "imageCode", depending on the
      // initializer's useCaptcha flag.
      if (SdkInitializer.getInstance().useCaptcha) {
        hashMap.put("cfToken", imageCode);
      } else {
        hashMap.put("imageCode", imageCode);
      }

      String code_url = "";

      if (type == 1) {
        code_url = NeoUrl.phoneCode();
      } else if (type == 3) {
        code_url = NeoUrl.phoneCodeApi();
        hashMap.put("type", type);
      }

      String value = NeoUtils.getJson(hashMap);

      // Line breaks are stripped so the key, IV, ciphertext and signature are all single-line
      // strings.
      String secretKey = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");

      String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");

      // IV comes first; the signature covers this concatenation, not the payload itself.
      String mergedStr = iv + secretKey;

      String dataAes = NeoUtils.getData(value, secretKey, iv).replaceAll("\r\n|\r|\n", "");

      String sign = NeoUtils.getRSA(mergedStr, NeoData.getInstance().getPublicKey())
          .replaceAll("\r\n|\r|\n", "");

      // The plain map repeats some fields and carries the ciphertext as "data". hashValue,
      // md5Value, token, timestamp and the image code travel only inside the ciphertext.
      HashMap<String, Object> post_map = new HashMap<>();
      post_map.put("opId", NeoData.getInstance().getOpId());
      post_map.put("gameId", NeoData.getInstance().getGameId());
      post_map.put("sdkVersion", NeoData.getInstance().getSdkVersion());
      post_map.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
      post_map.put("account", userInfo.getAccount());
      post_map.put("mobile", mobile);
      post_map.put("phoneCode", phoneCode);
      post_map.put("deviceId", NeoUtils.getDEVICE_ID(activity));

      post_map.put("data", dataAes);

      HttpResult httpResult = new HttpResult();
      String result = httpResult.dataPost(code_url, post_map, dataAes, sign,10000);

      NeoLog.i("phoneCodeHttp", "bindCode result:", result);

      // getInt and getString throw when "code", "type" or "msg" is missing, so such a reply ends
      // in the generic catch even when code is 0.
      JSONObject response = new JSONObject(result);
      int code = response.getInt("code");
      int resultType = response.getInt("type");
      String msg = response.getString("msg");
      if (code == 0) {
        // ThreadUtil.runInUiThread hands the toast-and-refresh work to the UI thread.
        ThreadUtil.runInUiThread(new ToastAndRefreshTask(BindCodeRequest.this, msg));
      } else if (code == 118) {
        // session no longer valid: show the message and log out
        NeoUtils.showToast(activity, msg, code);
        LoginManager.getInstance().checkLogout();
      } else if (code == 127) {
        // server asks for a captcha; hand its data to the observer
        String captchaUrl = response.getString("data");
        owner.message.postValue(captchaUrl);
      }else {
        // For any other code, a toast appears only when the reply's type is 1; otherwise the
        // failure is silent.
        if (resultType == 1) {
          ToastHelper.toast(activity, "code:" + code + " , msg" + msg);
        }
      }
    } catch (SocketTimeoutException e) {
      // A timeout gets its own error code and, unlike other exceptions, no upload report.
      NeoLog.e("phoneCodeHttp", "bindCodeHttp SocketTimeoutException:", e);
      BindPresenter.showCodeError(activity, "bindCodeHttp SocketTimeoutException:" + e.getMessage(),
          1900001);
    } catch (Exception e) {
      NeoLog.e("phoneCodeHttp", "bindCodeHttp Exception:", e);
      BindPresenter.showCodeError(activity, "bindCodeHttp Exception:" + e.getMessage(),
              1902006);
      // The report is keyed by the URL chosen from type; other type values upload nothing.
      if (type == 1) {
        LogUploader.reportException(UploadLogConstant.BIND, NeoUrl.phoneCode(), e);
      } else if (type == 3) {
        LogUploader.reportException(UploadLogConstant.BIND, NeoUrl.phoneCodeApi(), e);
      }
    } finally {
      // Runs after success, error codes and exceptions alike, so the dialog never stays open.
      ProgressUtil.getInstance().closeProgressDialog();
    }
  }
}
