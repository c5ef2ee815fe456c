/*
 * Requests the role list for an entered verification code and parses the reply into the page's
 * selection state. run collects device and app fields plus either an email identity or a phone
 * code and number. It encrypts the JSON with the configured secret and iv, RSA-encrypts iv plus
 * secret as the key, and posts both. The numeric result code goes to the callback before any data
 * is parsed. On code 0 the decrypted data becomes either one account entry or a list of named
 * entries, and the progress dialog is closed after both success and caught failures.
 */
package app.ui;

import android.content.Context;

import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.http.HttpResult;
import com.fenlevo.neosdk.config.NeoData;
import com.fenlevo.neosdk.log.UploadLogConstant;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the account or role list for a verification code, fills the page's choiceList and
 * choiceMap, and posts every UI change with runInUiThread.
 */
public final class GetRoleTask implements java.lang.Runnable {
    public final app.ui.LoginDialogBuilder2 page;
    public final Context context;
    public final String code;
    /**
     * Decides both what is sent and how the reply is read: 1 sends the user name and expects one
     * account, 2 sends the user name and expects a server list, 4 sends the phone and expects one
     * account, and any other value sends the phone and expects a server list.
     */
    public final int emailType;
    public final app.ui.Callback3 callback;

    public GetRoleTask(app.ui.LoginDialogBuilder2 loginDialogBuilder2, Context context,
                       String code, int i, app.ui.Callback3 callback) {
        this.page = loginDialogBuilder2;
        this.context = context;
        this.code = code;
        this.emailType = i;
        this.callback = callback;
    }

    @Override
    public final void run() {

        try {
            NeoLog.i("getRoleHttp", "goto getRoleHttp:", "");
            long time = NeoUtils.getTimes(false);
            HashMap hashMap = new HashMap();
            hashMap.put("hashValue", SignUtil.getKeyHash(this.context));
            hashMap.put("md5Value", SignUtil.getSignMd5(this.context));
            hashMap.put("opId", Integer.valueOf(NeoData.getInstance().getOpId()));
            hashMap.put("gameId", Integer.valueOf(NeoData.getInstance().getGameId()));
            hashMap.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            hashMap.put("sdkResourceVersion", Integer.valueOf(NeoData.getInstance().getSdkResourceVersion()));
            hashMap.put("timestamp", Long.valueOf(time));
            hashMap.put("deviceId", NeoUtils.getDEVICE_ID(ContextUtil.context));
            hashMap.put("code", this.code);
            hashMap.put("emailTypes", this.emailType);

            // email types 1 and 2 send the user name, the others the phone number
            if (this.emailType == 1 || this.emailType == 2) {
                // Trimming and then deleting every space turns " a b " into "ab".
                String replaceAll = this.page.emailInput.getText().toString().trim().replaceAll(" ", "");
                hashMap.put("username", replaceAll);
            } else {
                //mobileCode
                String replaceAll2 = LoginDialogBuilder2.phoneCodeView.getText().toString().trim().replaceAll("[\\s+]", "");
                //mobile
                String replaceAll22 = this.page.phoneInput.getText().toString().trim().replaceAll(" ", "");
                // mobileCode had whitespace and plus signs removed, so a code view showing " +86"
                // sends "86".
                hashMap.put("mobileCode", replaceAll2);
                hashMap.put("mobile", replaceAll22);

            }

            String json1 = NeoUtils.getJson(hashMap);
            //appSecret
            String replaceAll3 = NeoData.getInstance().getSecret().replaceAll("\r\n|\r|\n", "");
            //iv
            String iv = NeoData.getInstance().getIv().replaceAll("\r\n|\r|\n", "");
            //data
            String replaceAll4 = NeoUtils.getData(json1, replaceAll3, iv).replaceAll("\r\n|\r|\n", "");
            //key
            String replaceAll5 = NeoUtils.getRSA(iv + replaceAll3, NeoData.getInstance().getPublicKey()).replaceAll("\r\n|\r|\n", "");

            // These outer form fields are sent in clear next to the encrypted data; the key string
            // goes only to dataPost.
            HashMap lol = new HashMap();
            lol.put("sdkVersion", NeoData.getInstance().getSdkVersion());
            lol.put("sdkResourceVersion", NeoData.getInstance().getSdkResourceVersion());
            lol.put("opId", NeoData.getInstance().getOpId());
            lol.put("gameId", NeoData.getInstance().getGameId());
            lol.put("data", replaceAll4);
            String postResult = new HttpResult().dataPost(NeoUrl.getRoleListNew(), lol, replaceAll4, replaceAll5);
            NeoLog.i("getRoleHttp", "goto getRoleHttp result onSuccess!", postResult);

            try {
                JSONObject httpResponseJson = new JSONObject(postResult);
                int code = httpResponseJson.getInt("code");
                // These reads keep no value, but a reply without msg or type throws here and skips
                // all handling, including the callback.
                httpResponseJson.getString("msg");
                httpResponseJson.getInt("type");
                if (this.callback != null) {
                    // The callback gets the code for every parsed reply, success or not, and is
                    // queued before any other UI task from this run.
                    ThreadUtil.runInUiThread(new StringCallbackTask(this, code));
                }
                if (code == 0) {
                    ThreadUtil.runInUiThread(new FocusToggleTask(this.page, false));

                    // The dialog is closed before decryption starts, and the calls after the try
                    // blocks close it again.
                    ProgressUtil.getInstance().closeProgressDialog();
                    String decryptFromBase64 = NeoUtils.decryptFromBase64(httpResponseJson.getString("data"), replaceAll3, iv).replaceAll("\r\n|\r|\n", "");
                    JSONObject dataJson = new JSONObject(decryptFromBase64);
                    // Both collections are emptied only on success, so a failed request leaves the
                    // previous choices in place.
                    this.page.choiceList.clear();
                    this.page.choiceMap.clear();
                    int type2 = this.emailType;
                    if (type2 == 1 || type2 == 4) {
                        // listShown is set before parsing, so it stays true even if the account
                        // fields are missing.
                        this.page.listShown = true;
                        // Here the data must hold an accountList object with account and code; its
                        // copy is stored under the fixed key accountList, and choiceList stays
                        // empty.
                        JSONObject accountList = dataJson.getJSONObject("accountList");
                        String account = accountList.getString("account");
                        String code2 = accountList.getString("code");
                        JSONObject jSONObject4 = new JSONObject();
                        jSONObject4.put("account", account);
                        jSONObject4.put("code", code2);
                        this.page.choiceMap.put("accountList", jSONObject4);
                        ThreadUtil.runInUiThread(new RoleNotFoundRunnable(this, account, code2));
                    } else {
                        this.page.listShown = true;
                        try {
                            // A missing serverList throws straight into the catch below with
                            // nothing added.
                            JSONArray jSONArray = dataJson.getJSONArray("serverList");
                            // Each entry is a JSON string parsed again. A duplicate name
                            // overwrites its choiceMap entry but appears twice in choiceList.
                            for (int i = 0; i < jSONArray.length(); i++) {
                                NeoLog.i("getRoleHttp", "getRoleHttp i:" + i + " , list:" + jSONArray.getString(i), "");
                                JSONObject server = new JSONObject(jSONArray.getString(i));
                                this.page.choiceList.add(server.getString("name"));
                                JSONObject jSONObject6 = new JSONObject();
                                jSONObject6.put("account", server.getString("account"));
                                jSONObject6.put("code", server.getString("code"));
                                this.page.choiceMap.put(server.getString("name"), jSONObject6);
                                NeoLog.i("getRoleHttp  map" + this.page.choiceMap.containsKey(server.getString("name")));
                            }
                        } catch (Exception e) {
                            // A parse failure keeps the entries added so far, makes the inputs
                            // focusable with FocusToggleTask(true), and the refresh below still runs.
                            ThreadUtil.runInUiThread(new FocusToggleTask(this.page, true));
                            NeoLog.e("getRoleHttp", "JSONObject Exception:", e);
                        }
                        // The refresh is queued whether the loop finished or stopped early.
                        ThreadUtil.runInUiThread(new ViewRefreshRunnable(this));
                        NeoLog.i("getRoleHttp result data:" + decryptFromBase64);
                    }
                }
            } catch (Exception e) {
                // Errors while parsing or decrypting the reply are logged and uploaded under the
                // LOGIN category.
                NeoLog.e("getRoleHttp", "JSONObject error：", e);
                LogUploader.reportException(UploadLogConstant.LOGIN, NeoUrl.getRoleListNew(), e);
            }
            ProgressUtil.getInstance().closeProgressDialog();

        } catch (Exception e) {
            // Errors while building, encrypting or posting the request end here, and the callback
            // then gets nothing.
            NeoLog.e("getRoleHttp", "HttpResult error：", e);
            LogUploader.reportException(UploadLogConstant.LOGIN, NeoUrl.getRoleListNew(), e);
        }
        // This also runs after every caught failure, so the dialog does not stay up when the
        // request fails.
        ProgressUtil.getInstance().closeProgressDialog();
    }
}
