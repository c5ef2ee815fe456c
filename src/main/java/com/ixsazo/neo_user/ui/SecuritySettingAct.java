/*
 * Shows and changes whether the user's bound email and phone can be used for secure login, based
 * on a SecureSetting object parsed from JSON. onStart parses the "data" intent extra, onRestart
 * fetches a fresh copy through SecureSettingApi.checkSecureSetting, and both store the result in
 * secureSetting and redraw with showSecurityView. For each of email and phone, showSecurityView
 * picks one of four states: unbound, switched on, off but allowed on, or off because the address
 * is already used. Each state sets the switch, the message and the click listeners on the toggle
 * frame and the state text. Toggle clicks call setSecureLoginName, which on "success" either
 * fetches the settings again or logs the user out and back in.
 */
package com.ixsazo.neo_user.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.regex.Matcher;

import com.ixsazo.neo_user.data.SecureSetting;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.neo.neosdk.R;
import com.fenlevo.neosdk.ContextUtil;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;
import com.fenlevo.neosdk.module.login.UserInfo;

import app.ui.MenuItemsBuilder;
import app.ui.GsonHelper;
import app.ui.LocalizedTextAppender;
import app.ui.LocalizedTextUtils;
import app.ui.NeoPayDialog;
import app.ui.ResourceHelper;
import app.ui.Callback3;
import app.ui.SecureSettingApi;

public class SecuritySettingAct extends BaseAct{
    private TextView tv_email_title;
    private TextView tv_email_msg;
    private TextView tv_email_state;
    private SwitchMaterial sm_email_toggle;
    private FrameLayout fl_email_toggle;
    private TextView tv_phone_title;
    private TextView tv_phone_msg;
    private TextView tv_phone_state;
    private SwitchMaterial sm_phone_toggle;
    private FrameLayout fl_phone_toggle;
    /**
     * Holds the last parsed settings. It is null when parsing failed or found nothing, and
     * showSecurityView then draws both rows as unbound.
     */
    private SecureSetting secureSetting;
    /**
     * The confirmation dialog opened from a phone-toggle click; each of its two button listeners
     * dismisses it and sets this field back to null.
     */
    NeoPayDialog dialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutId(this, "neo_uc_user_center_security_setting"));
        setStatusBar();
        initView();
        neoUserHeadView.setTitle(NeoLanguageData.getInstance().getString("Neo_Account_secure_Setting"));
    }

    private void initView() {
        tv_email_title = findViewById(R.id.tv_email_title);
        tv_email_msg = findViewById(R.id.tv_email_msg);
        tv_email_state = findViewById(R.id.tv_email_state);
        sm_email_toggle = findViewById(R.id.sm_email_toggle);
        fl_email_toggle = findViewById(R.id.fl_email_toggle);
        tv_phone_title = findViewById(R.id.tv_phone_title);
        tv_phone_msg = findViewById(R.id.tv_phone_msg);
        tv_phone_state = findViewById(R.id.tv_phone_state);
        sm_phone_toggle = findViewById(R.id.sm_phone_toggle);
        fl_phone_toggle = findViewById(R.id.fl_phone_toggle);
    }

    private void setTextView(TextView textView, String text, String showText) {
        SpannableString spannableString = new SpannableString(text);
        int index = text.indexOf(showText);
        int index2 = index + showText.length();
        spannableString.setSpan(new ForegroundColorSpan(ResourceHelper.getColor(this, "main_color")),
                index, index2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Both frame listeners are cleared first, so a state that sets none (such as a switch that
     * cannot be turned off) leaves the frame inert instead of keeping a listener from an earlier
     * draw.
     */
    private void showSecurityView() {
        fl_phone_toggle.setOnClickListener(null);
        fl_email_toggle.setOnClickListener(null);

        LocalizedTextUtils.setLocalizedText("Neo_Secure_Phone_Tip",tv_phone_title);
        tv_email_title.setText(NeoLanguageData.getInstance().getString("Neo_Secure_Email_Tip"));


        // Underlined "go bind" link text, used for both email and phone when nothing is bound.
        SpannableString message = new SpannableString(NeoLanguageData.getInstance().getString("Neo_Account_Go_Bind"));
        message.setSpan(new UnderlineSpan(), 0, message.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //邮箱
        if(secureSetting != null && !TextUtils.isEmpty(secureSetting.getSecureEmail())){
            tv_email_msg.setVisibility(View.VISIBLE);
            // When the switch is on, it is enabled only if the server allows turning it off. In
            // that case a frame click requests turning email login off (type 1, status false).
            if (secureSetting.getEmailSwitchStatus()) {
                sm_email_toggle.setChecked(true);
                tv_email_state.setText("");
                tv_email_state.setOnClickListener(null);
                sm_email_toggle.setEnabled(secureSetting.getEmailCanOff());
                if (secureSetting.getEmailCanOff()) {
                    setTextView(tv_email_msg, String.format("%s:%s", NeoLanguageData.getInstance().getString("Neo_Account_Current_Bind"), secureSetting.getSecureEmail()), secureSetting.getSecureEmail());
                    fl_email_toggle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Checking isChecked means a click only sends the request that matches
                            // the state currently shown.
                            if (sm_email_toggle.isChecked()) {
                                setSecureLoginName(1, false);
                            }
                        }
                    });
                } else {
                    // Cannot be turned off: the message appends the Cant_Cancel text after a full
                    // stop, and no frame listener is set.
                    setTextView(tv_email_msg, String.format("%s:%s.%s", NeoLanguageData.getInstance().getString("Neo_Account_Current_Bind"), secureSetting.getSecureEmail(),
                                    NeoLanguageData.getInstance().getString("Neo_Account_Cant_Cancel")),
                            secureSetting.getSecureEmail());

                }
            } else {
                // When the switch is off, it is enabled only if it can be turned on. In that case
                // a frame click requests type 1 with status true, and the state text is cleared.
                sm_email_toggle.setChecked(false);
                sm_email_toggle.setEnabled(secureSetting.getEmailCanOn());
                if(secureSetting.getEmailCanOn()){
                    setTextView(tv_email_msg, String.format("%s:%s",
                            NeoLanguageData.getInstance().getString("Neo_Account_Current_Bind"), secureSetting.getSecureEmail()),
                            secureSetting.getSecureEmail());

                    tv_email_state.setText("");
                    tv_email_state.setOnClickListener(null);
                    fl_email_toggle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!sm_email_toggle.isChecked()) {
                                setSecureLoginName(1, true);
                            }
                        }
                    });

                }else {
                    // Cannot be turned on because the email is already used: the message says so,
                    // and the state text becomes an underlined link to BindEmailAct to change the
                    // bound email.
                    setTextView(tv_email_msg, String.format("%s:%s,%s",
                            NeoLanguageData.getInstance().getString("Neo_Account_Current_Bind"), secureSetting.getSecureEmail(),
                            NeoLanguageData.getInstance().getString("Neo_Account_Already_Used")),
                            secureSetting.getSecureEmail());
                    SpannableString message2 = new SpannableString(NeoLanguageData.getInstance().getString("Neo_Acccount_Change_Bind_Email"));
                    message2.setSpan(new UnderlineSpan(), 0, message2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_email_state.setText(message2);
                    tv_email_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到绑定页面
                            Intent intent = new Intent(ContextUtil.context,BindEmailAct.class);
                            MenuItemsBuilder.startIntent(ContextUtil.context,intent);
                        }
                    });
                }

            }
        }else{
            // Unbound email: the message is hidden, the switch is unchecked and the state text
            // links to BindEmailAct.
            tv_email_msg.setVisibility(View.GONE);
            sm_email_toggle.setChecked(false);
            tv_email_state.setText(message);
            tv_email_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到绑定页面
                    Intent intent = new Intent(ContextUtil.context,BindEmailAct.class);
                    MenuItemsBuilder.startIntent(ContextUtil.context,intent);
                }
            });
        }

        //手机
        if(secureSetting != null && !TextUtils.isEmpty(secureSetting.getSecureMobile())){
            tv_phone_msg.setVisibility(View.VISIBLE);
            if (secureSetting.getMobileSwitchStatus()) {
                sm_phone_toggle.setChecked(true);
                tv_phone_state.setText("");
                tv_phone_state.setOnClickListener(null);
                sm_phone_toggle.setEnabled(secureSetting.getMobileCanOff());

                if(secureSetting.getMobileCanOff()){
                    //开关可以关闭
                    setTextView(tv_phone_msg, String.format("%s:%s",
                            NeoLanguageData.getInstance().getString("Neo_Account_Current_Bind"),
                            secureSetting.getSecureMobile()), secureSetting.getSecureMobile());

                    tv_phone_state.setOnClickListener(null);
                    fl_phone_toggle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (sm_phone_toggle.isChecked()) {
                                // Turning phone login off for an account whose login phone is the
                                // same (getSameMobile) and whose login type is "12" first shows a
                                // warning. The warning puts secureSetting.getUserTypeString() in
                                // place of the {$$$} placeholder, and confirming calls
                                // setSecureLoginName with isRelogin true. In every other case the
                                // request goes out directly.
                                UserInfo bean =  LoginManager.getInstance().getUserLoginInfo(SecuritySettingAct.this);
                                if(secureSetting.getSameMobile()
                                        && String.valueOf(12)
                                        .equals(bean.getType())){
                                    String message=String.format("%s\n\n%s\n\n%s",
                                            NeoLanguageData.getInstance().getString("Neo_Account_Warning_Tip"),
                                            NeoLanguageData.getInstance().getString("Neo_Account_Warning_Phone"),
                                            NeoLanguageData.getInstance().getString("Neo_Account_Select_Type").replace("{$$$}", secureSetting.getUserTypeString()));
                                    String canceButtonMessage = LocalizedTextAppender.appendLocalized("Neo_cancel",new StringBuilder(""));
                                    String okButtonMessage = NeoLanguageData.getInstance().getString("Neo_sure");
                                    dialog = new NeoPayDialog(SecuritySettingAct.this, message);
                                    dialog.cancelButton.setText(canceButtonMessage);
                                    dialog.okButton.setText(okButtonMessage);
                                    dialog.setButtonListeners(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            // With isRelogin true, a successful request logs the
                                            // user out and back in instead of fetching the
                                            // settings again.
                                            setSecureLoginName(2, false,true);
                                            dialog.dismiss();
                                            dialog=null;
                                        }
                                    }, new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            dialog=null;
                                        }
                                    });
                                    dialog.show();
                                }else {
                                    setSecureLoginName(2, false);
                                }

                            }
                        }
                    });
                }else {
                    // The phone cannot be turned off: the Cant_Cancel text is appended and the
                    // frame gets no listener.
                    setTextView(tv_phone_msg, String.format("%s:%s.%s",
                                    NeoLanguageData.getInstance().getString("Neo_Account_Current_Bind"),
                                    secureSetting.getSecureMobile(),
                                    NeoLanguageData.getInstance().getString("Neo_Account_Cant_Cancel")),
                            secureSetting.getSecureMobile());
                }


            } else {
                sm_phone_toggle.setChecked(false);
                sm_phone_toggle.setEnabled(secureSetting.getMobileCanOn());

                if(secureSetting.getMobileCanOn()){
                    //开关可以开启
                    setTextView(tv_phone_msg, String.format("%s:%s",
                                    NeoLanguageData.getInstance().getString("Neo_Account_Current_Bind"),
                                    secureSetting.getSecureMobile()),
                            secureSetting.getSecureMobile());

                    tv_phone_state.setText("");
                    tv_phone_state.setOnClickListener(null);
                    fl_phone_toggle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!sm_phone_toggle.isChecked()) {
                                // Turning phone login on: when the phone is the same, the request
                                // goes straight out. Otherwise the user first confirms a message
                                // naming their user name and the bound phone.
                                if(secureSetting.getSameMobile()){
                                    setSecureLoginName(2, true);
                                }else{
                                    //给用户确认提示弹窗;
                                    UserInfo bean =  LoginManager.getInstance().getUserLoginInfo(SecuritySettingAct.this);
                                    // replaceFirst takes a regex, so the {$$} placeholder is
                                    // escaped and the user name goes through
                                    // Matcher.quoteReplacement so that a $ or \ in it is taken
                                    // literally. The first {$$} gets the name (or an empty string
                                    // if there is none) and the second gets the phone number.
                                    String message=NeoLanguageData.getInstance().getString("Neo_Account_Change_Phone_Tip")
                                            .replaceFirst("\\{\\$\\$\\}", TextUtils.isEmpty(bean.getUserName()) ? "" : Matcher.quoteReplacement(bean.getUserName()) )
                                            .replaceFirst("\\{\\$\\$\\}", secureSetting.getSecureMobile());
                                    String canceButtonMessage = LocalizedTextAppender.appendLocalized("Neo_cancel",new StringBuilder(""));
                                    String okButtonMessage = NeoLanguageData.getInstance().getString("Neo_sure");
                                    dialog = new NeoPayDialog(SecuritySettingAct.this, message);
                                    dialog.cancelButton.setText(canceButtonMessage);
                                    dialog.okButton.setText(okButtonMessage);
                                    dialog.setButtonListeners(new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            setSecureLoginName(2, true);
                                            dialog.dismiss();
                                            dialog=null;
                                        }
                                    }, new View.OnClickListener() {

                                        @Override
                                        public void onClick(View v) {
                                            dialog.dismiss();
                                            dialog=null;
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        }
                    });
                }else {
                    // Phone already used elsewhere: the message says so and the state text becomes
                    // an underlined link to BindPhoneAct.
                    setTextView(tv_phone_msg, String.format("%s:%s,%s",
                            NeoLanguageData.getInstance().getString("Neo_Account_Current_Bind"), secureSetting.getSecureMobile(),
                            NeoLanguageData.getInstance().getString("Neo_Account_Already_Used")),
                            secureSetting.getSecureMobile());
                    SpannableString message2 = new SpannableString(NeoLanguageData.getInstance().getString("Neo_Account_Change_Bind_Phone"));
                    message2.setSpan(new UnderlineSpan(), 0, message2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tv_phone_state.setText(message2);
                    tv_phone_state.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转到绑定页面
                            Intent intent = new Intent(ContextUtil.context,BindPhoneAct.class);
                            MenuItemsBuilder.startIntent(ContextUtil.context,intent);
                        }
                    });
                }

            }
        }else{
            // Unbound phone: the message view is hidden even though its text is set, and the state
            // text links to BindPhoneAct.
            tv_phone_msg.setVisibility(View.GONE);
            tv_phone_msg.setText(message);
            sm_phone_toggle.setChecked(false);
            tv_phone_state.setText(message);
            tv_phone_state.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //跳转到绑定页面
                    Intent intent = new Intent(ContextUtil.context,BindPhoneAct.class);
                    MenuItemsBuilder.startIntent(ContextUtil.context,intent);
                }
            });
        }
    }

    @Override
    public void onRestart() {
        super.onRestart();
        // Returning from another screen, such as BindEmailAct or BindPhoneAct started here,
        // fetches the settings again so a new binding appears.
        checkSecureSetting();
    }

    public void checkSecureSetting(){
        // One SecureSettingApi.instance is created on first use and shared; setSecureLoginName
        // repeats the same check.
        if(SecureSettingApi.instance == null){
            SecureSettingApi.instance = new SecureSettingApi();
        }
        SecureSettingApi.instance.checkSecureSetting(this, new Callback3() {
            @Override
            public void callback(Object obj) {
                // The result is cast to String. A parse exception is only logged and leaves
                // secureSetting null, so both rows are drawn as unbound.
                String result = (String)obj;
                secureSetting = null;
                try {
                    secureSetting = GsonHelper.gson.fromJson(result, SecureSetting.class);
                }catch (Exception e){
                    e.printStackTrace();
                }

                showSecurityView();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // onRestart runs before onStart, so after a return the view is first drawn from this
        // original extra and drawn again when the checkSecureSetting callback runs.
        String result = getIntent().getStringExtra("data");
        if(TextUtils.isEmpty(result)){
            finish();
        }
        secureSetting = null;
        try {
            secureSetting = GsonHelper.gson.fromJson(result, SecureSetting.class);
        }catch (Exception e){
            e.printStackTrace();
        }
        showSecurityView();
    }

    /**
     * status true is sent as 1 and false as -1, and type is 1 for email or 2 for phone, as the
     * listeners in showSecurityView pass them. Only the result "success" triggers anything: with
     * isRelogin it logs out and calls login 1500 ms later, otherwise it fetches the settings to
     * redraw. Any other result leaves the view unchanged.
     */
    public void setSecureLoginName(int type, boolean status,boolean isRelogin){
        if(SecureSettingApi.instance == null){
            SecureSettingApi.instance = new SecureSettingApi();
        }
        SecureSettingApi.instance.setSecureLoginName(this, type, status?1:-1, new Callback3() {
            @Override
            public void callback(Object obj) {
                String result = (String)obj;
                if ("success".equals(result)){
                    if (isRelogin){
                        NeoManager.getInstance().logout();
                        ThreadUtil.runPostDelayed(new Runnable() {
                            @Override
                            public void run() {
                                NeoManager.getInstance().login();
                            }
                        },1500);
                    }else{
                        checkSecureSetting();
                    }
                }
            }
        });
    }

    /**
     * Same request with isRelogin false, so a success only fetches and redraws the settings.
     */
    public void setSecureLoginName(int type, boolean status){
        setSecureLoginName(type, status,false);
    }
}
