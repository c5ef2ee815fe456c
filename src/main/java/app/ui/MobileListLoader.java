/*
 * Singleton, created on first use, that fetches the new mobile list on a background thread. The
 * request parameters from CoinFormatter are encrypted with NeoData's secret and IV, then posted
 * along with an RSA-encrypted copy of those two values. When the server returns success, the reply
 * is decrypted and passed to ParseConfigRunnable on the UI thread. Error codes, timeouts and other
 * exceptions each post their own failure task to the callback on the UI thread.
 */
package app.ui;

import android.app.Activity;

import com.ixsazo.neo_user.data.PhoneData;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public final class MobileListLoader {
    public static MobileListLoader instance;
    public final JSONObject json = new JSONObject();
    public ArrayList list;
    public PhoneData phoneData;
    public PhoneData cachedPhoneData;
    public final HashMap params = new HashMap();

    public MobileListLoader() {
        new ArrayList();
    }

    public static MobileListLoader getInstance() {
        if (instance == null) {
            instance = new MobileListLoader();
        }
        return instance;
    }

    public final void requestNewMobileList(Activity context, MobileListCallback callback) {
        ThreadUtil.runInSubThread(() -> {
            String newMobileList;
            try {
                String jsonData = NeoUtils.getJson(CoinFormatter.buildRequestParams(context));
                // Line breaks are removed from each key and each encoded value, so everything is
                // combined and posted as a single-line string.
                String replaceAll = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String replaceAll2 = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                String replaceAll3 = NeoUtils.getData(jsonData, replaceAll, replaceAll2).replaceAll("\r\n|\r|\n", "");
                // The RSA input is the IV followed by the secret, so IV "ab" and secret "cd" give
                // "abcd".
                String replaceAll4 = NeoUtils.getRSA(replaceAll2 + replaceAll, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");
                HashMap hashMap = new HashMap();
                hashMap.put("opId", NeoData.getInstance().getOpId());
                hashMap.put("gameId", NeoData.getInstance().getGameId());
                hashMap.put("data", replaceAll3);
                hashMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                hashMap.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
                String dataPost = new HttpResult().dataPost(NeoUrl.getNewMobileList(), hashMap, replaceAll3, replaceAll4);
                JSONObject jsonObject = new JSONObject(dataPost);
                // Only code 0 counts as success, and any other code goes down the failure path
                // below.
                if (jsonObject.getInt("code") == 0) {
                    NeoLog.i("getNewMobileList", "getNewMobileList result onSuccess!", "");
                    // The reply is decrypted with the same secret and IV that encrypted the
                    // request.
                    String replaceAll5 = NeoUtils.decryptFromBase64(jsonObject.getString("data"), replaceAll, replaceAll2).replaceAll("\r\n|\r|\n", "");
                    newMobileList = replaceAll5;
                    NeoLog.i("getNewMobileList", "getNewMobileList result onSuccess!", newMobileList);
                    // With a null callback, the parsed result is never posted.
                    if (callback != null) {
                        ThreadUtil.runInUiThread(new ParseConfigRunnable(this, newMobileList));
                        return;
                    }
                    return;
                }
                // A non-zero code goes to CoinFormatter's error handler before the callback's
                // failure task is posted.
                CoinFormatter.handleErrorCode(jsonObject, context, new MobileListErrorCallback());
                if (callback != null) {
                    ThreadUtil.runInUiThread(new MobileListCodeFailTask(callback));
                }
            } catch (SocketTimeoutException e) {
                NeoLog.e("getNewMobileList", "getNewMobileList SocketTimeoutException:", e);
                if (callback != null) {
                    ThreadUtil.runInUiThread(new MobileListTimeoutTask(callback));
                }
            } catch (Exception e) {
                NeoLog.e("getNewMobileList", "getNewMobileList Exception:", e);
                if (callback != null) {
                    ThreadUtil.runInUiThread(new MobileListExceptionTask(callback));
                }
                // Other exceptions are also sent to ErrorReporter under the BIND constant, while
                // timeouts are only logged.
                ErrorReporter.report(UploadLogConstant.BIND, NeoUrl.getNewMobileList(), e);
            }
        });
    }
}
