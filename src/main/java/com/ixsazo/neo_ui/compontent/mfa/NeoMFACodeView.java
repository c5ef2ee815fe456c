/*
 * Login verification dialog that takes a code from an authenticator, which is the starting choice,
 * or from an email or text message. selectType holds the current method, and setImgAndText redraws
 * the title, the two switch buttons, the send button and the code listener for it. Each completed
 * code goes to the OtpCheckListener with "3", "2" or "1" plus the checkbox flag. Asking for an
 * email or phone code runs startCountDown for a captcha, then sendMessageByVerifyLogin, which on
 * success starts a per-type resend countdown through startCount; dismiss stops both countdowns.
 */
package com.ixsazo.neo_ui.compontent.mfa;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ixsazo.neo_ui.compontent.NeoCodeInput;
import com.ixsazo.neo_ui.widget.NeoCheckBox;
import com.ixsazo.neo_ui.widget.NeoTextView;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.TranslationCallBack;
import com.fenlevo.neosdk.module.NeoManager;
import com.fenlevo.neosdk.module.login.LoginManager;

import app.ui.Callback2;
import app.ui.Callback3;
import app.ui.StringCallback4;
import app.ui.DensityUtil;
import app.ui.ImageCodeDialog;
import app.ui.OtpCheckListener;
import app.ui.ResourceHelper;
import app.ui.SdkInitializer;
import app.ui.TextLocalizer;
import app.ui.VerifyLoginHelper;

public class NeoMFACodeView extends BaseMFACodeView {
    /**
     * selectType only ever holds one of these three values. The countdown callbacks compare it
     * with their own type to decide whether the visible button belongs to them.
     */
    final String PHONE = "phone";
    final String EMAIL = "email";
    final String MFA = "mfa";
    private String selectType;
    private String emailContent;
    private String phoneContent;

    /**
     * tvStart and tvCenter show the two methods that are not selected and switch to them on tap.
     * tvEnd opens support, and btn_re_send requests a code for the email or phone method.
     */
    private NeoTextView tvStart, tvCenter, tvEnd, tvContent, btn_re_send;
    private NeoTextView tv_title;
    /**
     * getBitmap creates these icons at 30 dp square. dPhone and dEmail use grey images when the
     * matching contact string is empty.
     */
    Drawable dPhone, dEmail, dMfa, dCustom;
    private int radius;
    /**
     * Non-null while that type's countdown runs. startCount sets it, onFinish and dismiss clear
     * it, and startCountDown sends nothing while it is set.
     */
    private CountDownTimer emailCountDownTimer;
    private CountDownTimer phoneCountDownTimer;
    /**
     * Checked by default in initView. Its state becomes the third otpCheck argument: "1" when
     * checked and "0" otherwise.
     */
    NeoCheckBox neoCheckBox;
    String userName;
    String googleToken;
    String secureMfaTips;

    public NeoMFACodeView(Context context, String userName, String googleToken, String emailContent, String phoneContent,
                          OtpCheckListener callback) {
        this(context, userName, googleToken, emailContent, phoneContent, "", callback);
    }

    /**
     * The constructor uses tvEnd, neoCodeInput and the other views found in initView right after
     * super returns, so those views must already be bound by then. getBitmap runs before
     * setImgAndText because setImgAndText places dPhone, dEmail and dMfa on the switch buttons.
     */
    public NeoMFACodeView(Context context, String userName, String googleToken, String emailContent, String phoneContent, String secureMfaTips, OtpCheckListener callback) {
        super(context, "", callback);
        this.emailContent = emailContent;
        this.phoneContent = phoneContent;
        this.userName = userName;
        this.googleToken = googleToken;
        this.secureMfaTips = secureMfaTips;
        selectType = MFA;
        getBitmap();
        setImgAndText();
        this.otpCheckCallback = callback;

        // With support available, tvEnd becomes a link that opens support, but only when the real
        // context is an Activity; otherwise tvEnd is hidden.
        if (NeoManager.getInstance().hasSupport()) {
            tvEnd.setCompoundDrawables(null, dCustom, null, null);
            TextLocalizer.setLocalizedText("Neo_DeleteAccount_Cannot_link", tvEnd);
            tvEnd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
     * Loads the four 30 dp icons, using grey versions for phone or email when that contact is
     * missing, and rebinds the close icon.
     */
    private void getBitmap() {
        int size = DensityUtil.dpToPx(getRealContext(), 30.0F);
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

        dMfa = ResUtil.getBitmapDrawable(getRealContext(), "fenlevo/img/mfa/mfa_mfa");
        dMfa.setBounds(0, 0, size, size);

        // A view keeps one click listener, so this replaces the close listener set in
        // BaseMFACodeView.initView. Closing this dialog therefore also calls NeoManager login
        // after dismissing.
        View view = findViewById(ResUtil.getInstance(getRealContext()).getViewId("iv_close"));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                NeoManager.getInstance().login();
            }
        });
    }

    /**
     * Every way of closing (close button, back key, a finished check) stops both resend
     * countdowns, so they no longer tick on the closed dialog.
     */
    @Override
    public void dismiss() {
        if (emailCountDownTimer != null) {
            emailCountDownTimer.cancel();
            emailCountDownTimer = null;
        }
        if (phoneCountDownTimer != null) {
            phoneCountDownTimer.cancel();
            phoneCountDownTimer = null;
        }
        super.dismiss();
    }

    /**
     * Requests a code for EMAIL, or for phone with any other type. It first gets a Cloudflare
     * token when useCaptcha is set, and otherwise asks for an image code typed into an
     * ImageCodeDialog.
     */
    private void startCountDown(String type) {
        CountDownTimer mCountDownTimer;
        // verify type sent to the server: "2" for email, "1" for phone
        String verifyType;
        if (type.equals(EMAIL)) {
            mCountDownTimer = emailCountDownTimer;
            verifyType = "2";
        } else {
            mCountDownTimer = phoneCountDownTimer;
            verifyType = "1";
        }
        // A countdown for this type is still running, so the tap is ignored until onFinish clears
        // the field.
        if (mCountDownTimer != null) {
            return;
        }
        if (SdkInitializer.getInstance().useCaptcha) {
            // A failed token is only logged, and no code is requested.
            LoginManager.getCloudflareToken((Activity) getRealContext(), new TranslationCallBack() {
                @Override
                public void onError(int errorCode, String errorMessage) {
                    NeoLog.e("cfToken verify failed:" + errorCode + ", error:" + errorMessage);
                }

                @Override
                public void onSuccess(String data) {
                    // This path has no image dialog, so null is passed and a code 127 reply is
                    // only logged.
                    sendMessageByVerifyLogin(verifyType, data, type, null);
                }
            });
            return;
        }

        // The image dialog stays open after the typed code is sent. sendMessageByVerifyLogin
        // dismisses it on success or refreshes its image on code 127.
        ImageCodeDialog imgCodeDialog = new ImageCodeDialog(getRealContext());
        imgCodeDialog.setClick(new StringCallback4() {
            @Override
            public void callBack(String captchaCode) {
                sendMessageByVerifyLogin(verifyType, captchaCode, type, imgCodeDialog);
            }
        });
        imgCodeDialog.show();
    }

    /**
     * Cuts a running countdown short: the timer is cancelled and startCount replaces it with a
     * 3-second one. The button returns to its request label about 3 s later through onFinish. If
     * no countdown runs for the type, nothing happens.
     */
    public void cancelCountDown(String type) {
        if (type.equals(EMAIL)) {
            if (emailCountDownTimer != null) {
                emailCountDownTimer.cancel();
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
        return ResUtil.getInstance(getRealContext()).getLayoutId("neo_ui_view_check_mfa");
    }

    @Override
    public void initView(String content) {
        super.initView(content);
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
        neoCheckBox.setText(NeoLanguageData.getInstance().getString("NEO_MFA_10DAY_TIPS"));
        neoCheckBox.setTextColor(Color.BLACK);
        neoCheckBox.setChecked(true);
        tv_title = findViewById(ResUtil.getInstance(getRealContext()).getViewId("tv_title"));

        // This 30 dp radius is reused for every background the send button gets later.
        radius = DensityUtil.dpToPx(getRealContext(), 30.0F);
        btn_re_send.setBackground(ResourceHelper.createGradientDrawable(Color.parseColor("#1D9BF0"), Color.WHITE, 0, radius));
        neoCodeInput.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Window window = getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Tablets get a 435 dp wide window and phones a 335 dp one, with the height following the
        // content.
        if (DensityUtil.isTablet(getContext())) {
            layoutParams.width = DensityUtil.dpToPx(getContext(), 435.0F);
        } else {
            layoutParams.width = DensityUtil.dpToPx(getContext(), 335.0F);
        }
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    /**
     * Opens a progress dialog when the context is an Activity, then asks VerifyLoginHelper to send
     * a code of verifyType, with codeValue as the token or captcha answer. forType picks which
     * countdown starts, and imgCodeDialog is null on the token path.
     */
    public void sendMessageByVerifyLogin(String verifyType, String codeValue, String forType, ImageCodeDialog imgCodeDialog) {
        if (getRealContext() instanceof Activity) {
            ProgressUtil.getInstance().openProgressDialog((Activity) getRealContext());
        }
        VerifyLoginHelper.getInstance().sendVerifyLoginMessageAsync(getRealContext(), userName, googleToken, verifyType, codeValue, new Callback2() {
            @Override
            public void callback(int code, Object msg) {
                // Code 0 means the code was sent: the image dialog closes and a 120-second resend
                // countdown starts for forType. Codes other than 0 and 127 get no handling here.
                if (code == 0) {
                    if (imgCodeDialog != null) {
                        imgCodeDialog.dismiss();
                    }
                    startCount(forType, 120);
                } else if (code == 127) {
                    try {
                        if (imgCodeDialog != null) {
                            imgCodeDialog.refreshCaptcha((String) msg);
                        } else {
                            NeoLog.e("cfToken verify failed");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }, new Callback3() {
            // The second callback receives an authorization code. It closes the image dialog and
            // this one, which also cancels both countdowns, and then calls NeoManager login.
            @Override
            public void callback(Object authorizationcode) {
                try {
                    if (imgCodeDialog != null) {
                        imgCodeDialog.dismiss();
                    }
                    dismiss();
                    NeoManager.getInstance().login();
                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Redraws the dialog for selectType, so it is called again after every change to selectType,
     * as each switch listener does. A switch listener is installed only when the target contact
     * string is non-empty.
     */
    public void setImgAndText() {
        // Clears partly typed digits so that they do not carry over to the newly selected method.
        neoCodeInput.clear();
        switch (selectType) {
            case EMAIL:
                TextLocalizer.setLocalizedText("Neo_MFA_EMAIL_TYPE", tv_title);
                neoCodeInput.setInput(2);
                // With no countdown running, the button gets its request label and the active
                // background. While a countdown runs, only the background changes to the counting
                // one, and the next onTick writes the remaining seconds into the label.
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
                    public void verificationCodeComplete(String code) {
                        // Email codes are sent with type "2", and the checkbox decides "1" or "0".
                        // Clearing afterwards lets a rejected code be retyped at once.
                        if (neoCheckBox.isChecked()) {
                            otpCheckCallback.otpCheck(code, "2", "1");
                        } else {
                            otpCheckCallback.otpCheck(code, "2", "0");
                        }
                        neoCodeInput.clear();
                    }

                    @Override
                    public void verificationCodeIncomplete(String content) {

                    }
                });
                btn_re_send.setVisibility(View.VISIBLE);
                tvContent.setText(emailContent);
                tvStart.setCompoundDrawables(null, dPhone, null, null);
                TextLocalizer.setLocalizedText("Neo_MFA_PHONE_TYPE", tvStart);
                tvCenter.setCompoundDrawables(null, dMfa, null, null);
                tvCenter.setText("MFA");
                // The phone option gets a listener only when a phone contact exists, which matches
                // its grey icon from getBitmap.
                if (!TextUtils.isEmpty(phoneContent)) {
                    tvStart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectType = PHONE;
                            setImgAndText();
                        }
                    });
                }
                tvCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectType = MFA;
                        setImgAndText();
                    }
                });
                break;
            case "phone":
                TextLocalizer.setLocalizedText("Neo_MFA_PHONE_TYPE", tv_title);
                neoCodeInput.setInput(2);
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
                // 切换
                if (!TextUtils.isEmpty(emailContent)) {
                    tvStart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectType = EMAIL;
                            setImgAndText();
                        }
                    });
                }
                tvCenter.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectType = MFA;
                        setImgAndText();
                    }
                });
                // 重新发送验证码
                btn_re_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startCountDown(PHONE);
                    }
                });
                btn_re_send.setVisibility(View.VISIBLE);
                // 验证
                neoCodeInput.setOnVerificationCodeCompleteListener(new NeoCodeInput.OnVerificationCodeCompleteListener() {
                    @Override
                    public void verificationCodeComplete(String code) {
                        // Phone codes use type "1" and otherwise follow the email branch.
                        if (neoCheckBox.isChecked()) {
                            otpCheckCallback.otpCheck(code, "1", "1");
                        } else {
                            otpCheckCallback.otpCheck(code, "1", "0");
                        }
                        neoCodeInput.clear();
                    }

                    @Override
                    public void verificationCodeIncomplete(String content) {

                    }
                });
                break;
            // Authenticator codes need nothing sent, so the send button is hidden and the content
            // shows secureMfaTips, or nothing when it is null or empty.
            case MFA:
                tv_title.setText("MFA");
                neoCodeInput.setInput(2);
                neoCodeInput.setOnVerificationCodeCompleteListener(new NeoCodeInput.OnVerificationCodeCompleteListener() {
                    @Override
                    public void verificationCodeComplete(String code) {
                        if (neoCheckBox.isChecked()) {
                            // Authenticator codes use type "3" with the same checkbox flag.
                            otpCheckCallback.otpCheck(code, "3", "1");
                        } else {
                            otpCheckCallback.otpCheck(code, "3", "0");
                        }
                        neoCodeInput.clear();
                    }

                    @Override
                    public void verificationCodeIncomplete(String content) {

                    }
                });
                btn_re_send.setVisibility(View.GONE);
                tvContent.setText(TextUtils.isEmpty(secureMfaTips) ? "" : secureMfaTips);
                // In this state the two side buttons offer email and phone, each reachable only
                // when its contact string is non-empty.
                tvStart.setCompoundDrawables(null, dEmail, null, null);
                TextLocalizer.setLocalizedText("Neo_MFA_EMAIL_TYPE", tvStart);
                tvCenter.setCompoundDrawables(null, dPhone, null, null);
                TextLocalizer.setLocalizedText("Neo_MFA_PHONE_TYPE", tvCenter);
                // 切换
                if (!TextUtils.isEmpty(emailContent)) {
                    tvStart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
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
     * Starts a resend countdown of the given length. For 120 seconds that is a 120000 ms timer
     * ticking every 1000 ms.
     */
    public void startCount(String type, int second) {
        CountDownTimer instance = new CountDownTimer(second * 1000, 1000) {
            @Override
            public void onFinish() {
                // Email and phone share one button, so both callbacks repaint it only when the
                // visible method is this timer's type. The field is cleared either way so that
                // startCountDown can send again.
                if (selectType.equals(type)) {
                    TextLocalizer.setLocalizedText("Neo_getbindcode", btn_re_send);
                    btn_re_send.setBackground(ResourceHelper.createGradientDrawable(Color.parseColor("#1D9BF0"), Color.WHITE, 0, radius));
                }
                if (type.equals(EMAIL)) {
                    emailCountDownTimer = null;
                } else {
                    phoneCountDownTimer = null;
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (selectType.equals(type)) {
                    // Shows the request label followed by the whole seconds left. For example,
                    // 119400 ms remaining gives 119.
                    btn_re_send.setText(NeoLanguageData.getInstance().getString("Neo_getbindcode") + String.valueOf(millisUntilFinished / 1000));
                    btn_re_send.setBackground(ResourceHelper.createGradientDrawable(Color.parseColor("#A9A9A9"), Color.WHITE, 0, radius));
                }
            }
        };
        // The field is set before start so that startCountDown and setImgAndText see the countdown
        // as running from its first tick.
        if (type.equals(EMAIL)) {
            emailCountDownTimer = instance;
        } else {
            phoneCountDownTimer = instance;
        }
        instance.start();
    }
}
