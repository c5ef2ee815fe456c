/*
 * Acts on the server's password-check reply. The reply must be JSON with checkPassword,
 * securePhone and secureEmail. A checkPassword of 1 with any contact closes the dialog and runs
 * ShowBindOrDelDialogTask on the UI thread; with neither contact, in a DelUserWebActivity, it
 * closes the dialog and runs DeleteAccountTask2 on a worker thread. Other values show a
 * wrong-password toast.
 */
package app.ui;

import android.text.TextUtils;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.module.deluser.DelUserWebActivity;
import com.fenlevo.neosdk.module.deluser.SuccessCallback;

import org.json.JSONObject;

/**
 * 密码校验回调
 */
public final class PasswordCheckCallback implements Callback3 {

    public final InputSubmitClickListener owner;

    public PasswordCheckCallback(InputSubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void callback(Object message) {
        // The cast is outside the try, so a non-String message throws to the caller.
        String checkPasswordData = (String) message;
        NeoLog.d("checkPasswordData:" + checkPasswordData);
        try {
            JSONObject info = new JSONObject(checkPasswordData);

            // A missing key throws here, and the exception is only printed.
            int checkPassword = info.getInt("checkPassword");
            String securePhone = info.getString("securePhone");
            String secureEmail = info.getString("secureEmail");

            if (1 == checkPassword) {
                //有绑定邮箱或手机
                if (!TextUtils.isEmpty(secureEmail) || !TextUtils.isEmpty(securePhone)) {
                    owner.owner.dismissDialog();
                    ThreadUtil.runInUiThread(new ShowBindOrDelDialogTask(owner.owner, secureEmail, securePhone));
                }else {
                    //未绑定邮箱，游戏则直接删除
                    if (owner.activity instanceof DelUserWebActivity) {
                        owner.owner.dismissDialog();
                        DelUserWebActivity delUserActivity = (DelUserWebActivity) owner.activity;
                        SingletonHolder2.getInstance();
                        ThreadUtil.runInSubThread(new DeleteAccountTask2(delUserActivity, delUserActivity.qid,
                                delUserActivity.remark, new SuccessCallback(delUserActivity)));
                    }
                }
            } else {
                ToastHelper.toast(owner.activity, NeoLanguageData.getInstance().getString("Neo_error_password"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
