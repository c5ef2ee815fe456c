/*
 * Holds safety-score state for the UI and runs two server requests on background threads. getScore
 * starts a user-info request only once, guarded by the loading flag, and returns the score
 * LiveData. loadSafetyScore encrypts the common parameters and posts them, with RSA-wrapped key
 * material, to the safety-score endpoint. It then reports the decrypted result, a server error or
 * an exception to the ScoreCallback on the UI thread. getScore passes the context field to the
 * user-info task, so callers set it first.
 */
package app.ui;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.ixsazo.neo_user.fragment.ScoreCallback;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.net.SocketTimeoutException;
import java.util.HashMap;

import org.json.JSONObject;

public final class SafetyScoreViewModel extends ViewModel {

    /**
     * All four LiveData fields start as empty strings, so observers see "" rather than null before
     * any data arrives.
     */
    public final MutableLiveData<String> messageData = new MutableLiveData<>("");
    public final MutableLiveData<String> scoreData = new MutableLiveData<>("");
    public final MutableLiveData<String> statusData = new MutableLiveData<>("");
    public final MutableLiveData<String> errorData = new MutableLiveData<>("");
    public boolean loading = false;

    public Context context;

    public SafetyScoreViewModel() {
    }

    public final MutableLiveData getScore() {
        // The first call sets loading; while it stays true, later calls only return scoreData and
        // start no new request.
        if (!loading) {
            loading = true;
            // initializes the account singleton before the request starts
            AccountApi.getInstance();
            // UserInfoCallback receives this view model, which links the user-info result back to
            // it.
            ThreadUtil.runInSubThread(new UserInfoTask(context, new UserInfoCallback(this)));
        }

        // The same LiveData is returned whether or not a request started, so callers observe it
        // for the result.
        return scoreData;
    }

    public final void loadSafetyScore(FragmentActivity context, ScoreCallback scoreCallback) {
        // Inside the lambda, context is the activity parameter, which shadows the context field.
        ThreadUtil.runInSubThread(()->{
            try {
                HashMap<String, Object> params = ResponseFormatter.buildCommonParams(context);
                String json = NeoUtils.getJson(params);
                String secret = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
                String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
                String data = NeoUtils.getData(json, secret, iv).replaceAll("\r\n|\r|\n", "");
                String rsa = NeoUtils.getRSA(iv + secret, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

                // The outer map sends the ids, the encrypted data and the SDK versions in plain
                // form; the common parameters travel only inside the encrypted data.
                HashMap<String, Object> map = new HashMap<>();
                map.put("opId", NeoData.getInstance().getOpId());
                map.put("gameId", NeoData.getInstance().getGameId());
                map.put("data", data);
                map.put("sdkVersion", NeoData.getInstance().getSdkVersion());
                map.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
                String userInfo = NeoUrl.showSafetyScore();
                String result = new HttpResult().dataPost(userInfo, map, data, rsa);
                JSONObject object = new JSONObject(result);
                int code = object.getInt("code");
                if (code == 0) {
                    NeoLog.i("showSafetyScore", "showSafetyScore result onSuccess!", "");
                    String _data = object.getString("data");
                    String userResult = NeoUtils.decryptFromBase64(_data, secret, iv).replaceAll("\r\n|\r|\n", "");
                    // A null scoreCallback is allowed: the request still runs, and only the
                    // logging happens.
                    if (scoreCallback != null) {
                        ThreadUtil.runInUiThread(new CallbackStringTask(scoreCallback, userResult));
                    }
                    NeoLog.i("showSafetyScore", "showSafetyScore result onSuccess!", userResult);
                    return;
                }
                // For a non-zero code, the response goes to the shared handler with a no-op action
                // before the callback's failure runnable is posted.
                ResponseFormatter.handleResponseCode(object, context, new NoOpTask());
                if (scoreCallback != null) {
                    ThreadUtil.runInUiThread(new CallbackRunnable10(scoreCallback));
                }
            } catch (SocketTimeoutException e) {
                NeoLog.e("showSafetyScore", "showSafetyScore SocketTimeoutException:", e);
                if (scoreCallback != null) {
                    // Timeouts use their own runnable and are not sent to the log uploader.
                    ThreadUtil.runInUiThread(new EmptyCallbackRunnable7(scoreCallback));
                }
            } catch (Exception e) {
                NeoLog.e("showSafetyScore", "showSafetyScore Exception:", e);
                if (scoreCallback != null) {
                    ThreadUtil.runInUiThread(new CallbackRunnable14(scoreCallback));
                }
                // Every other exception is also reported under the secure category with the
                // endpoint URL.
                LogUploader.reportException(UploadLogConstant.SECURE, NeoUrl.showSafetyScore(), e);
            }
        });
    }
}
