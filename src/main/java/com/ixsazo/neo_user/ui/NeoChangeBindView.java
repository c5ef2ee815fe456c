/*
 * Runs a non-cancelable dialog where the user proves identity through phone, email or MFA before
 * an unbind, requesting a code for phone or email and then entering it. The constructor parses the
 * JSON of bound contacts, picks icons from which contacts exist, and calls setImgAndText, which
 * redraws the three tabs for selectType and rewires the click and code-complete listeners on every
 * switch. Requesting a code goes through a human check (a Cloudflare token or an image captcha)
 * and then SecureVerifier; a successful send starts a per-channel CountDownTimer whose non-null
 * field blocks further sends. A verified code dismisses the dialog and passes the contact matching
 * unBindType to the OtpCheckListener.
 */
package com.ixsazo.neo_user.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import com.ixsazo.neo_ui.compontent.NeoCodeInput;
import com.ixsazo.neo_ui.compontent.mfa.BaseMFACodeView;
import com.ixsazo.neo_ui.widget.NeoCheckBox;
import com.ixsazo.neo_ui.widget.NeoTextView;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.callback.TranslationCallBack;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;

import app.ui.Callback2;
import app.ui.Callback3;
import app.ui.DensityUtil;
import app.ui.ImageCodeDialog;
import app.ui.OtpCheckListener;
import app.ui.ResourceHelper;
import app.ui.SdkInitializer;
import app.ui.SecureVerifier;
import app.ui.StringCallback4;
import app.ui.TextLocalizer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Inherits neoCodeInput, otpCheckCallback, dismiss and setCancelable from BaseMFACodeView, so
 * those members are used here without being declared.
 */
public class NeoChangeBindView extends BaseMFACodeView {
    /**
     * Channel keys compared with selectType, unBindType and the type argument of startCount and
     * cancelCountDown; startCount also matches the literal "email", so EMAIL must keep that value.
     */
    final String PHONE = "phone";
    final String EMAIL = "email";
    final String MFA = "mfa";
    /**
     * Corner radius in pixels for the send button, set to 30dp in initView and reused by every
     * later background so the shape stays the same across redraws.
     */
    private int radius;
    NeoCheckBox neoCheckBox;
    private NeoTextView tvStart, tvCenter, tvEnd;//更改button边的图标和文字
    /**
     * Contact values filled by setData; an empty value, or null when parsing failed, marks the
     * channel as unavailable, which greys its icon and leaves its tab with no click handler.
     */
    private String emailContent, phoneContent, MFAContent;//内容
    /**
     * Tab currently shown, changed by tab clicks; unBindType keeps the constructor's value and
     * alone decides which contact is reported after a successful verification.
     */
    private String selectType;//选中的按钮
    private NeoTextView tvContent;//内容
    private NeoTextView btn_re_send;
    /**
     * Icons set to 30dp squares in getBitmap; setCompoundDrawables draws a drawable at its own
     * bounds, so they must have bounds before they are placed.
     */
    Drawable dCustom;
    Drawable dPhone;
    Drawable dEmail;
    Drawable dMfa;
    private NeoTextView tv_title;

    //被解绑按钮类型
    private String unBindType;

    private CountDownTimer phoneCountDownTimer;//用于两分钟的倒计时
    private CountDownTimer emailCountDownTimer;//用于两分钟的倒计时
    /**
     * Holds the type whose countdown ticked most recently; it is set to null when any countdown
     * finishes.
     */
    private String loadingType;

    /**
     * setData must come before getBitmap, which picks grey icons from the contact fields, and
     * getBitmap must come before setImgAndText, which places those drawables; the view fields such
     * as tvEnd must already be assigned from initView at this point.
     */
    public NeoChangeBindView(Context context, String content, String selectType, OtpCheckListener callback) {
        super(context, "", callback);
        setData(content);
        this.selectType = selectType;
        this.unBindType = selectType;
        getBitmap();
        setImgAndText();
        otpCheckCallback = callback;
        // With support available, the last tab becomes a link to support; otherwise it is hidden,
        // leaving only the two tabs that setImgAndText fills.
        if (NeoManager.getInstance().hasSupport()) {
            tvEnd.setCompoundDrawables(null, dCustom, null, null);
            TextLocalizer.setLocalizedText("Neo_DeleteAccount_Cannot_link", tvEnd);
            tvEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // openSupport takes an Activity, so with a wrapped context the tap does
                    // nothing.
                    if (getRealContext() instanceof Activity) {
                        LoginManager.getInstance().openSupport((Activity) getRealContext(), null);
                    }
                }
            });
        } else {
            tvEnd.setVisibility(View.GONE);
        }

    }

    /**
     * Loads the four icons at 30dp, choosing the grey variant for any channel whose content is
     * empty, and wires the close button to dismiss.
     */
    private void getBitmap() {
        int size = DensityUtil.dpToPx(getRealContext(), 30);
        dCustom = ResUtil.getBitmapDrawable(getRealContext(), "fenlevo/img/mfa/mfa_customer");
        dCustom.setBounds(0, 0, size, size);
        if (TextUtils.isEmpty(phoneContent)) {
            dPhone = ResUtil.getBitmapDrawable(getRealContext(), "fenlevo/img/mfa/mfa_phone_grey");
        } else {
            dPhone = ResUtil.getBitmapDrawable(getRealContext(), "fenlevo/img/mfa/mfa_phone");
        }
        dPhone.setBounds(0, 0, size, size);

        if (TextUtils.isEmpty(emailContent)) {
            dEmail = ResUtil.getBitmapDrawable(getRealContext(), "fenlevo/img/mfa/mfa_email_grey");
        } else {
            dEmail = ResUtil.getBitmapDrawable(getRealContext(), "fenlevo/img/mfa/mfa_email");
        }
        dEmail.setBounds(0, 0, size, size);

        if (TextUtils.isEmpty(MFAContent)) {
            dMfa = ResUtil.getBitmapDrawable(getRealContext(), "fenlevo/img/mfa/mfa_mfa_grey");
        } else {
            dMfa = ResUtil.getBitmapDrawable(getRealContext(), "fenlevo/img/mfa/mfa_mfa");
        }
        dMfa.setBounds(0, 0, size, size);

        findViewById(ResUtil.getInstance(getRealContext()).getViewId("iv_close")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * 先完成人机验证，再请求发送验证码（email/phone）
     */
    private void startCountDown(String params) {
        // If onCheck returns true the request stops before any captcha is shown; this check only
        // runs when the context is an Activity.
        if (getRealContext() instanceof Activity) {
            if (NeoUtils.onCheck("send-message", (Activity) getRealContext(),false)) {
                return;
            }
        }

        // The human check is chosen by the SDK flag: a Cloudflare token fetched in the background,
        // or an image captcha the user solves in a dialog.
        if (SdkInitializer.getInstance().useCaptcha) {
            LoginManager.getCloudflareToken((Activity) getRealContext(), new TranslationCallBack() {
                @Override
                public void onSuccess(String token) {
                    todoGetVerifyCode(params, token, null);
                }

                // On a failed token fetch the request ends here, with no code sent and no
                // countdown started.
                @Override
                public void onError(int code, String msg) {

                }
            });
        } else {
            ImageCodeDialog dialog = new ImageCodeDialog(getRealContext());
            dialog.setClick(new StringCallback4() {
                @Override
                public void callBack(String token) {
                    todoGetVerifyCode(params, token, dialog);
                }
            });
            dialog.show();
        }

    }

    /**
     * Sends the verification code for one channel using the human-check token, then starts that
     * channel's 120-second countdown on success; imgCodeDialog is null on the Cloudflare path.
     */
    private void todoGetVerifyCode(String params, String token, ImageCodeDialog imgCodeDialog) {
        String type = "";
        CountDownTimer timer = null;
        // Any params other than EMAIL is treated as phone, so "mfa" would map to phoneVerify.
        if (params.equals(EMAIL)) {
            type = "emailVerify";
            timer = emailCountDownTimer;
        } else {
            type = "phoneVerify";
            timer = phoneCountDownTimer;
        }

        // A running countdown for this channel means a code was sent recently; returning here
        // stops a second send, even when the solved captcha arrives late.
        if (timer != null) {
            return;
        }
        if (getRealContext() instanceof Activity) {
            ProgressUtil.getInstance().openProgressDialog((Activity) getRealContext());
        }

        // The shared verifier is created on first use and kept in its static field for later
        // calls.
        if (SecureVerifier.instance == null) {
            SecureVerifier.instance = new SecureVerifier();
        }
        SecureVerifier.instance.sendVerifyCodeAsync(getRealContext(), type, token, new Callback2<String>() {
            @Override
            public void callback(int code, String result) {
                // Code 0 starts startCount(params, 120), so the button stays disabled for two
                // minutes; codes other than 0 and 127 leave everything as is.
                if (code == 0) {
                    startCount(params, 120);
                    if (imgCodeDialog != null) {
                        imgCodeDialog.dismiss();
                    }
                } else if (code == 127) {
                    try {
                        if (imgCodeDialog != null) {
                            imgCodeDialog.refreshCaptcha(result);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Checks an entered code against the server for the given field key ("phoneVerify",
     * "emailVerify" or "mfaVerify"); an empty code sends nothing.
     */
    private void verifySecure(String type, String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }

        if (SecureVerifier.instance == null) {
            SecureVerifier.instance = new SecureVerifier();
        }
        SecureVerifier.instance.verifySecureAsync(getRealContext(), type, code, new Callback3<String>() {
            @Override
            public void callback(String result) {
                // Only the exact result "success" closes the dialog; any other result leaves it
                // open with the input already cleared by the caller.
                if ("success".equals(result)) {
                    dismiss();
                    // The contact reported follows unBindType, not the tab used: with unBindType
                    // "phone", a code verified on the email tab still reports phoneContent, and
                    // with unBindType "mfa" no callback runs.
                    if (EMAIL.equals(unBindType)) {
                        otpCheckCallback.otpCheck(emailContent, "", "0");
                    } else if (PHONE.equals(unBindType)) {
                        otpCheckCallback.otpCheck(phoneContent, "", "0");
                    }
                }
            }
        });
    }

    /**
     * 取消倒计时
     */
    public void cancelCountDown(String type) {
        // Only a channel with a running countdown is affected; any type other than EMAIL is
        // handled as phone.
        if (type.equals(EMAIL)) {
            if (emailCountDownTimer != null) {
                emailCountDownTimer.cancel();
                // cancel() does not run onFinish, so a new 3-second timer is started; its onFinish
                // restores the button and sets the field back to null about three seconds later.
                startCount(type, 3);
            }
        } else {
            if (phoneCountDownTimer != null) {
                phoneCountDownTimer.cancel();
                startCount(type, 3);
            }
        }
    }

    @Override
    public int getLayoutID() {
        // The layout is looked up by name through ResUtil rather than a generated resource
        // constant.
        return ResUtil.getInstance(getRealContext()).getLayoutId("neo_ui_view_check_mfa");
    }


    @Override
    public void initView(String selectType) {
        // Views are looked up by resource name; every field read by setImgAndText and the
        // constructor must be assigned here first.
        super.initView(selectType);
        setCancelable(false);
        tvStart = findViewById(ResUtil.getInstance(getRealContext()).getViewId("neo_tv_start"));
        tvCenter = findViewById(ResUtil.getInstance(getRealContext()).getViewId("neo_tv_center"));
        tvEnd = findViewById(ResUtil.getInstance(getRealContext()).getViewId("neo_tv_end"));
        tvContent = findViewById(ResUtil.getInstance(getRealContext()).getViewId("tv_content"));
        tvContent.setTextColor(ResUtil.getColor(getRealContext(), "main_color"));
        tvStart.setGravity(Gravity.CENTER_HORIZONTAL);
        tvCenter.setGravity(Gravity.CENTER_HORIZONTAL);
        tvEnd.setGravity(Gravity.CENTER_HORIZONTAL);
        btn_re_send = findViewById(ResUtil.getInstance(getRealContext()).getViewId("btn_re_send"));
        neoCheckBox = findViewById(ResUtil.getInstance(getRealContext()).getViewId("cb_30day"));
        // INVISIBLE keeps the checkbox's space in the layout while hiding it.
        neoCheckBox.setVisibility(View.INVISIBLE);
        tv_title = findViewById(ResUtil.getInstance(getRealContext()).getViewId("tv_title"));
        radius = DensityUtil.dpToPx(getRealContext(), 30);
        // Blue background, white border of width 0, radius from above: the button's idle look,
        // which onFinish and setImgAndText restore.
        btn_re_send.setBackground(ResourceHelper.createGradientDrawable(Color.parseColor("#1D9BF0"), Color.WHITE, 0, radius));
        neoCodeInput.clear();
    }

    /**
     * 设置数据
     */
    public void setData(String content) {
        // optString returns "" for a missing key, so an absent channel becomes empty; invalid JSON
        // leaves all three fields null, which TextUtils.isEmpty also treats as empty.
        try {
            JSONObject jsonObject = new JSONObject(content);
            emailContent = jsonObject.optString("emailVerify");
            phoneContent = jsonObject.optString("phoneVerify");
            MFAContent = jsonObject.optString("mfaVerify");
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Redraws the dialog for selectType: the title, the content line, the send button and the two
     * side tabs, which always show the other two channels. A tab gets a click handler only when
     * its channel has content, and a click sets selectType and calls this method again.
     */
    public void setImgAndText() {
        neoCodeInput.clear();
        // selectType must be non-null, since a switch on a null String throws; any value other
        // than the three keys leaves the views unchanged.
        switch (selectType) {
            case PHONE:
                TextLocalizer.setLocalizedText("Neo_MFA_PHONE_TYPE", tv_title);
                neoCodeInput.setInput(2);
                // With a countdown running the button only turns grey; its text is left to the
                // timer's next tick, which writes the remaining seconds.
                if (phoneCountDownTimer == null) {
                    TextLocalizer.setLocalizedText("Neo_getbindcode", btn_re_send);
                    btn_re_send.setBackground(ResourceHelper.createGradientDrawable(Color.parseColor("#1D9BF0"), Color.WHITE, 0, radius));
                } else {
                    btn_re_send.setBackground(ResourceHelper.createGradientDrawable(Color.parseColor("#A9A9A9"), Color.WHITE, 0, radius));
                }
                tvContent.setText(phoneContent);
                tvStart.setCompoundDrawables(null, dEmail, null, null);
                TextLocalizer.setLocalizedText("Neo_MFA_EMAIL_TYPE", tvStart);
                tvCenter.setCompoundDrawables(null, dMfa, null, null);
                tvCenter.setText("MFA");
                // Without email content no listener is attached, so the greyed email tab does
                // nothing when tapped.
                if (!TextUtils.isEmpty(emailContent)) {
                    tvStart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectType = EMAIL;
                            setImgAndText();
                        }
                    });
                }

                if (!TextUtils.isEmpty(MFAContent)) {
                    tvCenter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectType = MFA;
                            setImgAndText();
                        }
                    });
                }
                // The send button is rebound on each redraw so it always requests a code for the
                // channel now shown.
                btn_re_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startCountDown(PHONE);
                    }
                });
                btn_re_send.setVisibility(View.VISIBLE);
                // A full code is checked once and the input is cleared at once, so the next
                // attempt starts empty whatever the server answers.
                neoCodeInput.setOnVerificationCodeCompleteListener(new NeoCodeInput.OnVerificationCodeCompleteListener() {
                    @Override
                    public void verificationCodeComplete(String s) {
                        verifySecure("phoneVerify", s);
                        neoCodeInput.clear();
                    }

                    @Override
                    public void verificationCodeIncomplete(String s) {

                    }
                });
                break;
            case EMAIL:
                TextLocalizer.setLocalizedText("Neo_MFA_EMAIL_TYPE", tv_title);
                neoCodeInput.setInput(2);
                if (emailCountDownTimer == null) {
                    TextLocalizer.setLocalizedText("Neo_getbindcode", btn_re_send);
                    btn_re_send.setBackground(ResourceHelper.createGradientDrawable(Color.parseColor("#1D9BF0"), Color.WHITE, 0, radius));
                } else {
                    btn_re_send.setBackground(ResourceHelper.createGradientDrawable(Color.parseColor("#A9A9A9"), Color.WHITE, 0, radius));
                }
                btn_re_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startCountDown(EMAIL);
                    }
                });
                neoCodeInput.setOnVerificationCodeCompleteListener(new NeoCodeInput.OnVerificationCodeCompleteListener() {
                    @Override
                    public void verificationCodeComplete(String s) {
                        verifySecure("emailVerify", s);
                        neoCodeInput.clear();
                    }

                    @Override
                    public void verificationCodeIncomplete(String s) {

                    }
                });
                btn_re_send.setVisibility(View.VISIBLE);
                tvContent.setText(emailContent);
                tvStart.setCompoundDrawables(null, dPhone, null, null);
                TextLocalizer.setLocalizedText("Neo_MFA_PHONE_TYPE", tvStart);
                tvCenter.setCompoundDrawables(null, dMfa, null, null);
                tvCenter.setText("MFA");
                if (!TextUtils.isEmpty(phoneContent)) {
                    tvStart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectType = PHONE;
                            setImgAndText();
                        }
                    });
                }

                if (!TextUtils.isEmpty(MFAContent)) {
                    tvCenter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectType = MFA;
                            setImgAndText();
                        }
                    });
                }

                break;
            // MFA codes are not sent by the server, so this tab hides the send button and only
            // checks the entered code.
            case MFA:
                tv_title.setText("MFA");
                neoCodeInput.setInput(2);
                neoCodeInput.setOnVerificationCodeCompleteListener(new NeoCodeInput.OnVerificationCodeCompleteListener() {
                    @Override
                    public void verificationCodeComplete(String s) {
                        verifySecure("mfaVerify", s);
                        neoCodeInput.clear();
                    }

                    @Override
                    public void verificationCodeIncomplete(String s) {

                    }
                });
                btn_re_send.setVisibility(View.INVISIBLE);
                // An empty MFAContent shows a blank line rather than null text.
                if (TextUtils.isEmpty(MFAContent)) {
                    tvContent.setText("");
                } else {
                    tvContent.setText(MFAContent);
                }
                tvStart.setCompoundDrawables(null, dEmail, null, null);
                TextLocalizer.setLocalizedText("Neo_MFA_EMAIL_TYPE", tvStart);

                tvCenter.setCompoundDrawables(null, dPhone, null, null);
                TextLocalizer.setLocalizedText("Neo_MFA_PHONE_TYPE", tvCenter);
                if (!TextUtils.isEmpty(emailContent)) {
                    tvStart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            selectType = EMAIL;
                            setImgAndText();
                        }
                    });
                }
                if (!TextUtils.isEmpty(phoneContent)) {
                    tvCenter.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectType = PHONE;
                            setImgAndText();
                        }
                    });
                }
                break;
        }

    }

    /**
     * Starts a countdown of countDownTime seconds for one channel, storing it in that channel's
     * field, which blocks resends until onFinish sets the field back to null.
     */
    public void startCount(final String type, int countDownTime) {
        // Ticks every second; for 120 the timer runs 120000 ms, and a tick with 119400 ms left
        // shows the code label followed by 119.
        CountDownTimer timer = new CountDownTimer(countDownTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The button is only changed while its own channel's tab is shown; the other
                // channel's countdown keeps running and keeps its lock without touching the view.
                if (selectType.equals(type)) {
                    btn_re_send.setText(NeoLanguageData.getInstance().getString("Neo_getbindcode") + String.valueOf(millisUntilFinished / 1000));
                    btn_re_send.setBackground(ResourceHelper.createGradientDrawable(Color.parseColor("#A9A9A9"), Color.WHITE, 0, radius));
                    btn_re_send.setClickable(false);
                }
                loadingType = type;
            }

            @Override
            public void onFinish() {
                if (selectType.equals(type)) {
                    TextLocalizer.setLocalizedText("Neo_getbindcode", btn_re_send);
                    btn_re_send.setBackground(ResourceHelper.createGradientDrawable(Color.parseColor("#1D9BF0"), Color.WHITE, 0, radius));
                    btn_re_send.setClickable(true);
                }
                if (type.equals(EMAIL)) {
                    emailCountDownTimer = null;
                } else {
                    phoneCountDownTimer = null;
                }
                loadingType = null;
            }
        };
        // The timer is stored before start() so that a send arriving during the first second
        // already finds the field set.
        if (type.equals("email")) {
            emailCountDownTimer = timer;
        } else {
            phoneCountDownTimer = timer;
        }
        timer.start();

    }



}
