/*
 * Screen for changing the password of the logged-in account, with three password fields, an error
 * label and a submit button. initView looks up and styles the views and attaches the click
 * handler. On click, the inputs are checked in a fixed order and the first failure is shown in the
 * label. Only when every check passes does it call AccountApi.resetPassword with the current
 * user's type. A result code of 0 runs FinishCallback through ThreadUtil.checkThread and switches
 * accounts through NeoManager.
 */
package com.ixsazo.neo_user.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.ixsazo.neo_ui.compontent.NeoPasswordView;
import com.ixsazo.neo_ui.widget.NeoTextView;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import app.ui.AccountApi;
import app.ui.Callback2;
import app.ui.DensityUtil;
import app.ui.FinishCallback;
import app.ui.ResourceHelper;

public class ChangePasswordAct extends BaseAct {

    NeoPasswordView edit_new_password ,edit_new_password1,edit_old_password;
    NeoTextView tvError;
    Button btn_bind;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutId(this, "neo_uc_sercert_update_password"));
        setStatusBar();
        initView();
        neoUserHeadView.setTitle(NeoLanguageData.getInstance().getString("Neo_UC_Change_password"));

    }

    private void initView(){
        // View ids are looked up by name at runtime in the app's own package, not through
        // generated R constants.
        edit_new_password  = findViewById(getResources().getIdentifier("edit_new_password", "id",getApplicationInfo().packageName));
        edit_new_password1 = findViewById(getResources().getIdentifier("edit_new_password1", "id", getApplicationInfo().packageName));
        edit_old_password = findViewById(getResources().getIdentifier("edit_old_password", "id", getApplicationInfo().packageName));
        tvError = findViewById(getResources().getIdentifier("tv_error", "id", getApplicationInfo().packageName));
        btn_bind = findViewById(getResources().getIdentifier("btn_bind", "id", getApplicationInfo().packageName));
        Drawable d = ResourceHelper.loadDrawable(tvError.getContext(), "fenlevo/img/user_secret/icon_error");
        // The error icon is sized to a 12dp square and placed left of the text with 5dp padding,
        // each converted to pixels for the current screen.
        d.setBounds(0, 0, DensityUtil.dpToPx(tvError.getContext(), 12f), DensityUtil.dpToPx(tvError.getContext(), 12f));
        tvError.setCompoundDrawables(d, null, null, null);
        tvError.setCompoundDrawablePadding(DensityUtil.dpToPx(tvError.getContext(), 5f));

        // 等比圆角
        int refuseRid = (int) (30 * getResources().getDisplayMetrics().density + 0.5f);
        // 设置输入框提示
        edit_old_password.setHint(NeoLanguageData.getInstance().getString("Neo_UC_INPUT_CURRENT_PWD"));
        edit_new_password.setHint(NeoLanguageData.getInstance().getString("Neo_UC_INPUT_NEW_PWD"));
        edit_new_password1.setHint(NeoLanguageData.getInstance().getString("Neo_UC_INPUT_NEW_PWD2"));
        btn_bind.setText(NeoLanguageData.getInstance().getString("Neo_UC_CHANGE_TEXT"));


        // The three fields and the button all use the same refuseRid value for their rounded
        // backgrounds.
        edit_old_password.setBackground(ResourceHelper.createGradientDrawable(ResourceHelper.getColor(this, "neo_eff3f4"), Color.WHITE, 0, refuseRid));
        edit_new_password.setBackground(ResourceHelper.createGradientDrawable(ResourceHelper.getColor(this, "neo_eff3f4"), Color.WHITE, 0, refuseRid));
        edit_new_password1.setBackground(ResourceHelper.createGradientDrawable(ResourceHelper.getColor(this, "neo_eff3f4"), Color.WHITE, 0, refuseRid));
        btn_bind.setBackground(ResourceHelper.createGradientDrawable(Color.parseColor("#1D9BF0"), Color.WHITE, 0, refuseRid));

        btn_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String oldPassword = edit_old_password.getPassword();
                String password = edit_new_password.getPassword();
                String password2 =  edit_new_password1.getPassword();
                // Checks run in order, and the first failing one sets text, so only the first
                // failure is shown. With old and new both "abc123" and the confirmation empty, the
                // confirmation message wins.
                String text = "";
                if(TextUtils.isEmpty(oldPassword)){
                    text =NeoLanguageData.getInstance().getString("Neo_UC_INPUT_CURRENT_PWD");
                } else if(TextUtils.isEmpty(password)){
                    text =NeoLanguageData.getInstance().getString("Neo_UC_INPUT_NEW_PWD");
                } else if(TextUtils.isEmpty(password2)){
                    text =NeoLanguageData.getInstance().getString("Neo_UC_INPUT_NEW_PWD2");
                }
                else if (NeoUtils.checkPasswordlength(password) ||  NeoUtils.checkPasswordditto(password)){
                    text = NeoLanguageData.getInstance().getString("Neo_password_ditto");
                } else if(!java.util.Objects.equals(password, password2)){
                    text = NeoLanguageData.getInstance().getString("Neo_UC_PASSWORD_ERROR");
                } else if(java.util.Objects.equals(password, oldPassword)){
                    text =  NeoLanguageData.getInstance().getString("Neo_UC_PASSWORD_ERROR1");
                }
                else if(password.length()>20){
                    text = NeoLanguageData.getInstance().getString("Neo_password_ditto");
                }
                // An empty message means every check passed, so the label is cleared and hidden.
                // Otherwise the label shows the message and the click ends without a request.
                if(TextUtils.isEmpty(text)){
                    tvError.setVisibility(View.GONE);
                    tvError.setText("");
                }else {
                    tvError.setVisibility(View.VISIBLE);
                    tvError.setText(text);
                    return;
                }
                // With no logged-in user info, the click does nothing further, and the error label
                // stays hidden.
                UserInfo userInfo = LoginManager.getInstance().getUserLoginInfo(ChangePasswordAct.this);
                if(userInfo != null){
                    String type = userInfo.getType();

                    // Both new-password fields are sent along with the old password and the user's
                    // login type.
                    AccountApi.getInstance().resetPassword(ChangePasswordAct.this, type, oldPassword, password, password2, new Callback2() {
                        public void callback(int code, String msg) {
                            // Only code 0 has an effect; any other code leaves the screen open and
                            // shows no message.
                            if (code == 0) {
                                ThreadUtil.checkThread(new FinishCallback());
                                NeoManager.getInstance().switchAccout(false);
                            }
                        }

                        @Override
                        public void callback(int code, Object msg) {
                            // The Object overload casts the message to String and delegates to the
                            // int/String overload.
                            callback(code, (String) msg);
                        }
                    });

                }
            }
        });
    }
}
