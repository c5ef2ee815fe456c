/*
 * Fetches the current game's common JSON file with a plain GET and hands the raw text to the
 * callback. It reports an error with code -1 instead when the body is empty or the request throws.
 */
package app.ui;

import android.text.TextUtils;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.callback.CommonJsonCallBack;
import com.fenlevo.neosdk.config.NeoData;

import java.util.HashMap;

/**
 * 异步读取服务端返回的数据
 *
 */
public final class CommonJsonRunnable implements Runnable {

    public final CommonJsonCallBack callback;

    public CommonJsonRunnable(CommonJsonCallBack commonJsonCallBack) {
        this.callback = commonJsonCallBack;
    }

    @Override
    public final void run() {
        try {
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            String gameId = NeoData.getInstance().getGameId();
            // The game id fills both the folder and the file name, so id 12 gives 12/12.json.
            String str = "https://static.accounts.example/static/accounts/games/" + gameId + "/" + gameId + ".json";
            HttpResult httpResult = new HttpResult();
            String doGet = httpResult.doGet(str, hashMap);
            NeoLog.i("getCommonJson", "getCommonJson result:", doGet);
            if (TextUtils.isEmpty(doGet)) {
                this.callback.onError(-1, "result is null");
                LogUploader.logApiWarning(str, "", "", doGet);
                return;
            }

            // Callbacks run on whichever thread runs this runnable; nothing here posts them to the
            // UI thread.
            this.callback.onSuccess(doGet);
        } catch (Exception e) {
            e.printStackTrace();
            LogUploader.reportException("GAME", "https://static.accounts.example/static/accounts/games/", e);
            // String.valueOf turns a null exception message into the text "null".
            this.callback.onError(-1, String.valueOf(e.getMessage()));
            return;
        }
    }
}
