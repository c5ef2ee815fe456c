/*
 * Manages an existing OTP authenticator binding through two buttons: change binding and unbind.
 * The "authName" intent extra is kept in mfaVerify and passed to each confirmation dialog, as an
 * empty string when missing. Changing runs two background tasks in sequence:
 * VerifyGoogleAuthorizeTask with the entered code, then, from inside its callback,
 * ChangeGoogleAuthTask. That second result supplies the new QR content, name and secret to
 * OtpBindActivity, and this screen then closes. Unbinding sends the password and code through
 * UnbindGoogleTask, then shows a success toast and closes.
 */
package com.ixsazo.neo_user.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.ixsazo.neo_ui.compontent.mfa.NeoMFAChangeBindView;
import com.ixsazo.neo_ui.compontent.mfa.NeoMFAUnBindView;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.bind.otp.OtpBindActivity;

import java.net.URLDecoder;

import app.ui.Callback3;
import app.ui.ChangeGoogleAuthTask;
import app.ui.DebouncedClickListener;
import app.ui.OtpCheckListener;
import app.ui.ResourceHelper;
import app.ui.UnbindGoogleTask;
import app.ui.VerifyGoogleAuthorizeTask;
import app.ui.VerifyLoginHelper;

import org.json.JSONObject;

public class MFAUnbindAct extends BaseAct {
    private String mfaVerify;
    private TextView tv_mfa_changeBind, tv_mfa_unbind;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceHelper.getLayoutId(this, "neo_uc_act_mfa_unbind"));
        setStatusBar();
        initView();
        if (neoUserHeadView != null) {
            neoUserHeadView.setTitle(NeoLanguageData.getInstance().getString("Neo_UC_OTP_TITLE"));
        }
        // Read after initView, which is fine because the click handlers read mfaVerify only when
        // clicked, not when they are installed.
        mfaVerify = getIntent().getStringExtra("authName");
    }

    private void initView() {
        String pk = getApplicationInfo().packageName;
        int bindID = getResources().getIdentifier("tv_mfa_changeBind", "id", pk);
        tv_mfa_changeBind = findViewById(bindID);

        String unBindPk = getApplicationInfo().packageName;
        int unBindID = getResources().getIdentifier("tv_mfa_unbind", "id", unBindPk);
        tv_mfa_unbind = findViewById(unBindID);

        float density = getResources().getDisplayMetrics().density;
        // 30 dp radius for both buttons, rounded to nearest; at density 3.0 this is 90.5, which
        // becomes 90 px.
        int radiusPx = (int) (30 * density + 0.5f);
        tv_mfa_unbind.setBackground(ResourceHelper.createGradientDrawable(Color.parseColor("#1D9BF0"), Color.WHITE, 0, radiusPx));
        tv_mfa_changeBind.setBackground(ResourceHelper.createGradientDrawable(Color.parseColor("#1D9BF0"), Color.WHITE, 0, radiusPx));
        tv_mfa_changeBind.setOnClickListener(new DebouncedClickListener() {


            @Override
            public void OnClick(View v) {
                // A missing extra becomes "" so the dialog never receives null.
                String mfaCode = TextUtils.isEmpty(mfaVerify) ? "" : mfaVerify;
                OtpCheckListener listener = new OtpCheckListener() {
                    @Override
                    public void otpCheck(String otpCode, String password, String userName) {
                        VerifyLoginHelper.getInstance();
                        // verify the code first, then request the new binding
                        ThreadUtil.runInSubThread(new VerifyGoogleAuthorizeTask(MFAUnbindAct.this, otpCode, new Callback3<String>() {
                            @Override
                            public void callback(String data) {
                                VerifyLoginHelper.getInstance();
                                // The change request starts only once the verify task's callback
                                // fires, and reuses the same otpCode. The verify result string is
                                // not inspected here.
                                ThreadUtil.runInSubThread(new ChangeGoogleAuthTask(MFAUnbindAct.this, otpCode, new Callback3<String>() {
                                    @Override
                                    public void callback(String data) {
                                        try {
                                            // The response must be a JSON object with
                                            // "imgContent", "name" and "secret". If any key is
                                            // missing, JSONException is caught and printed, and
                                            // the activity stays open without navigating.
                                            JSONObject json = new JSONObject(data);
                                            String imgContent = json.getString("imgContent");
                                            String name = json.getString("name");
                                            String secret = json.getString("secret");
                                            Intent intent = new Intent(MFAUnbindAct.this, OtpBindActivity.class);
                                            // imgContent arrives URL-encoded and is decoded as
                                            // UTF-8 before being passed to OtpBindActivity.
                                            intent.putExtra("imgContent", URLDecoder.decode(imgContent, "utf-8"));
                                            intent.putExtra("name", name);
                                            intent.putExtra("secret", secret);
                                            startActivity(intent);
                                            // Closes this screen once the bind activity has been
                                            // started, so going back does not return here.
                                            finish();
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }));
                            }
                        }));
                    }
                };
                NeoMFAChangeBindView changeBindView = new NeoMFAChangeBindView(MFAUnbindAct.this, mfaCode, listener);
                changeBindView.show();
            }
        });

        tv_mfa_unbind.setOnClickListener(new DebouncedClickListener() {

            @Override
            public void OnClick(View v) {
                String mfaCode = TextUtils.isEmpty(mfaVerify) ? "" : mfaVerify;
                OtpCheckListener listener = new OtpCheckListener() {
                    @Override
                    public void otpCheck(String otpCode, String password, String userName) {
                        VerifyLoginHelper.getInstance();
                        // Unlike the change flow, unbinding is one request carrying both the
                        // password and the OTP code from the dialog.
                        ThreadUtil.runInSubThread(new UnbindGoogleTask(MFAUnbindAct.this, password, otpCode, new Callback3<String>() {
                            @Override
                            public void callback(String data) {
                                Toast.makeText(MFAUnbindAct.this, NeoLanguageData.getInstance().getString("Neo_Unbind_Success"), Toast.LENGTH_SHORT).show();
                                // The toast and finish() run whenever the callback fires, since
                                // the returned data is not checked here.
                                finish();
                            }
                        }));
                    }
                };
                NeoMFAUnBindView unBindView = new NeoMFAUnBindView(MFAUnbindAct.this, mfaCode, listener);
                unBindView.show();
            }
        });
    }
}
