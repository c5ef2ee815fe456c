/*
 * Sends one request that binds an authenticator code to the logged-in user, then reports the
 * outcome. It gathers the user's token, app signature values and device id into a JSON map. It
 * encrypts that map with the configured secret and iv, signs iv plus secret with the public key,
 * and posts it to NeoUrl.bindGoogleAuthorize(). A result code of 0 passes the raw response to the
 * optional callback. Any other code goes to ResponseFormatter. Timeouts are only logged; any other
 * failure is also reported through LogUploader.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;
import com.fenlevo.neosdk.module.bind.otp.BindResultCallback;
import com.fenlevo.neosdk.module.bind.otp.OtpBindActivity;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class BindOtpTask implements Runnable {
	public final String authName;
	public final String authCode;
	public final Context context;
	public final Callback3 callback;

	public BindOtpTask(OtpBindActivity activity, String authName, String authCode, BindResultCallback callback) {
		this.context = activity;
		this.authName = authName;
		this.authCode = authCode;
		this.callback = callback;
	}

	@Override
	public final void run() {
		try {
			// The user info is dereferenced without a check, so a null here ends in the generic
			// catch and is reported.
			UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(context);
			long times = NeoUtils.getTimes(false);
			HashMap paramsMap = new HashMap();
			paramsMap.put("hashValue", SignUtil.getKeyHash(context));
			paramsMap.put("md5Value", SignUtil.getSignMd5(context));
			paramsMap.put("opId", NeoData.getInstance().getOpId());
			paramsMap.put("gameId", NeoData.getInstance().getGameId());
			paramsMap.put("timestamp", times);
			paramsMap.put("token", userInfo.getAccessToken());
			paramsMap.put("username", userInfo.getUserName());
			paramsMap.put("authName", authName);

			paramsMap.put("account", userInfo.getAccount());
			paramsMap.put("authCode", authCode);
			paramsMap.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
			String json = NeoUtils.getJson(paramsMap);
			// Line breaks are stripped from secret, iv, data and sign so that each travels as a
			// single-line value.
			String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
			String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
			String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
			// sign is NeoUtils.getRSA applied to iv followed by secret under the configured public
			// key, and it is posted alongside the encrypted data.
			String sign = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey())
					.replaceAll("\r\n|\r|\n", "");

			// The outer form carries only opId, gameId and the encrypted payload; token, account,
			// authCode and the other fields travel only inside data.
			HashMap pMap = new HashMap();
			pMap.put("opId", NeoData.getInstance().getOpId());
			pMap.put("gameId", NeoData.getInstance().getGameId());
			pMap.put("data", data);
			HttpResult hr = new HttpResult();
			String result = hr.dataPost(NeoUrl.bindGoogleAuthorize(), pMap, data, sign);
			JSONObject object = new JSONObject(result);
			// getInt throws if "code" is missing, which lands in the generic catch and gets
			// reported.
			if (object.getInt("code") != 0) {
				ResponseFormatter.handleResponseCode(object, context, new NoOpCallback3());
			} else {
				NeoLog.i("bindOptCode", "bindOptCode result onSuccess!", "");

				// The callback is optional; when it is null a successful bind is only logged.
				if (callback != null) {
					callback.callback(result);
				}
			}
		} catch (SocketTimeoutException e) {
			NeoLog.e("bindOptCode", "bindOptCode SocketTimeoutException:", e);
		} catch (Exception e) {
			NeoLog.e("bindOptCode", "bindOptCode Exception:", e);

			LogUploader.reportException(UploadLogConstant.LOGIN, NeoUrl.bindGoogleAuthorize(), e);
		}
	}
}
