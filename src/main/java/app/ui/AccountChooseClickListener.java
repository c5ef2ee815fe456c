package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

import org.json.JSONObject;

/*
* @Description:  账号选择确定点击监听
*/
public final class AccountChooseClickListener implements View.OnClickListener {
    
    public final LoginDialogBuilder2 state;

    public AccountChooseClickListener(LoginDialogBuilder2 loginDialogBuilder2) {
            this.state = loginDialogBuilder2;
    }

    /**
     * Unverified state submits directly. When verified, account and code come from choiceMap:
     * under "accountList" in login mode 1, otherwise under the hint text. If both are non-empty,
     * ForgotPasswordDialog opens. A missing value or parse failure falls back to submit.
     */
    @Override
    public void onClick(View v) {
        String info = "";
        String workId = "";
        if (state.listShown) {
            if (state.mode == 1) {
                try {
                    NeoLog.i("get accountList:" + state.choiceMap.containsKey("accountList"));
                    // A missing key makes the cast value null, so toString throws. The catch below
                    // then leaves info empty, which leads to submit.
                    JSONObject jsonObject = new JSONObject(((JSONObject) state.choiceMap.get("accountList")).toString());
                    NeoLog.i("get accountList jsonObject:" + jsonObject.toString());
                    info = jsonObject.getString("account");
                    workId = jsonObject.getString("code");
                } catch (Exception e) {
                    NeoLog.e("get accountList error：", e);
                }
            } else {
                // A visible but empty hint means no role was chosen. Show the toast and stop
                // without submitting.
                if (state.hintView.getVisibility() == View.VISIBLE) {
                    if (TextUtils.isEmpty(state.hintView.getText())) {
                        LocalizedToast.showToast("Neo_UC_CHOOSE_ROLE", state.activity);
                        return;
                    }
                }
                try {
                    NeoLog.i("get account checkUser:"+state.hintView.getText().toString());
                    NeoLog.i("get account map:"+state.choiceMap.containsKey(state.hintView.getText().toString()));
                    JSONObject jsonObject = new JSONObject(((JSONObject) state.choiceMap.get(state.hintView.getText().toString())).toString());
                    NeoLog.i("get account jsonObject:"+jsonObject.toString());
                    info = jsonObject.getString("account");
                    workId = jsonObject.getString("code");
                } catch (Exception e) {
                    NeoLog.e("get account checkUser error：", e);
                }
            }
            if (!TextUtils.isEmpty(info) && !TextUtils.isEmpty(workId)) {
                ForgotPasswordDialog forgotPasswordDialog = new ForgotPasswordDialog(state.activity, NeoLanguageData.getInstance().getString("Neo_not_role"), info, workId);
                forgotPasswordDialog.show();
            } else {
                state.submit(); //Submit Confirm
            }
        } else {
            state.submit(); //Submit Confirm
        }
    }
}
