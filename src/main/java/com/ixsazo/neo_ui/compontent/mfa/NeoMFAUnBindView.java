/*
 * A dialog for unbinding MFA that lets the user confirm either with an MFA code typed into the
 * inherited code input or with the current account password. `initView` loads the icons, finds the
 * views, wires the listeners and then calls `switchUI`. `switchUI` shows one input and hides the
 * other, depending on `isPassword`. Both paths end in `otpCheckCallback.otpCheck`. The second
 * argument is "0" for a code and "1" for a password, so the receiver can tell the two apart.
 */
package com.ixsazo.neo_ui.compontent.mfa;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.ixsazo.neo_ui.compontent.NeoCodeInput;
import com.ixsazo.neo_ui.compontent.NeoPasswordView;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ResUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

import app.ui.DebouncedClickListener;
import app.ui.DensityUtil;
import app.ui.LocalizedTextUtils;
import app.ui.OtpCheckListener;
import app.ui.ResourceHelper;

public class NeoMFAUnBindView extends BaseMFACodeView {
    /**
     * Both icons are created and given 30dp bounds in `initView`. `switchUI` puts one of them
     * above `tv_center` as the label for the mode the user can switch to.
     */
    Drawable d_mfa;
    Drawable d_password;

    public NeoMFAUnBindView(@NonNull Context context, String order, OtpCheckListener listener) {
        super(context, order, listener);
    }

    private TextView tv_content;
    private TextView tv_center;
    private NeoPasswordView neoPasswordEdit;
    private TextView btn_re_send;
    /**
     * False means MFA-code mode and true means password mode. Only `tv_center`'s click handler
     * flips it, and `switchUI` must run after each flip.
     */
    private boolean isPassword = false;
    /**
     * Kept so that `tv_content` can show this text again each time the view returns to code mode.
     * The password mode blanks it.
     */
    private String mfaVerify;

    /**
     * 密码和MFA切换
     */
    private void switchUI() {
        // In password mode, `tv_center` offers "MFA" as the way back, and the confirm button
        // becomes visible to submit the password.
        if (isPassword) {
            btn_re_send.setVisibility(View.VISIBLE);
            neoCodeInput.setVisibility(View.INVISIBLE);
            neoPasswordEdit.setVisibility(View.VISIBLE);
            neoPasswordEdit.requestFocus();
            tv_center.setMinEms(6);
            tv_center.setMaxEms(6);
            tv_center.setCompoundDrawables(null, d_mfa, null, null);
            tv_center.setText("MFA");
            tv_content.setText("");
        } else {
            btn_re_send.setVisibility(View.INVISIBLE);
            btn_re_send.setMinEms(5);
            tv_center.setMinEms(3);
            tv_center.setMaxEms(3);
            neoCodeInput.setVisibility(View.VISIBLE);
            neoPasswordEdit.setVisibility(View.INVISIBLE);
            neoCodeInput.clear();
            tv_center.setCompoundDrawables(null, d_password, null, null);
            LocalizedTextUtils.setLocalizedText("Neo_MFA_PASSWORD_TYPE", tv_center);
            tv_content.setText(!TextUtils.isEmpty(mfaVerify) ? mfaVerify : "");
        }
    }

    @Override
    public int getLayoutID() {
        // The layout is looked up by resource name at runtime rather than through a generated R
        // constant.
        return ResUtil.getInstance(getRealContext()).getLayoutId("neo_ui_view_change_mfa");
    }

    @Override
    public void initView(String mfaVerify) {
        // The base class is initialised first; `neoCodeInput` and `otpCheckCallback`, which are
        // used below, are not assigned in this class.
        super.initView(mfaVerify);
        setCancelable(false);
        this.mfaVerify = mfaVerify;
        int dimensionPixelSize = DensityUtil.dpToPx(getRealContext(), 30.0F);
        d_mfa = ResUtil.getBitmapDrawable(getRealContext(), "fenlevo/img/mfa/mfa_mfa");
        // `setCompoundDrawables` draws a drawable only within its bounds, so each icon gets 30dp
        // by 30dp bounds before use.
        d_mfa.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
        d_password = ResUtil.getBitmapDrawable(getRealContext(), "fenlevo/img/user_secret/password");
        d_password.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
        tv_center = findViewById(ResUtil.getInstance(getRealContext()).getViewId("neo_tv_center"));
        btn_re_send = findViewById(ResUtil.getInstance(getRealContext()).getViewId("btn_re_send"));
        neoPasswordEdit = findViewById(ResUtil.getInstance(getRealContext()).getViewId("neoPasswordEdit"));
        int cornerRadius = DensityUtil.dpToPx(getRealContext(), 30.0F);
        btn_re_send.setBackground(ResourceHelper.createGradientDrawable(Color.parseColor("#1D9BF0"), Color.WHITE, 0, cornerRadius));
        LocalizedTextUtils.setLocalizedText("Neo_sure", btn_re_send);
        btn_re_send.setGravity(Gravity.CENTER_HORIZONTAL);
        neoCodeInput.setInput(2);
        neoCodeInput.setOnVerificationCodeCompleteListener(new NeoCodeInput.OnVerificationCodeCompleteListener() {
            @Override
            public void verificationCodeComplete(String code) {
                // Clearing right after submitting lets a rejected code be typed again from an
                // empty input.
                otpCheckCallback.otpCheck(code, "0", "0");
                neoCodeInput.clear();
            }

            @Override
            public void verificationCodeIncomplete(String str) {

            }
        });

        tv_center.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void OnClick(View v) {
                // The debounced listener keeps a fast double tap from toggling the mode twice.
                isPassword = !isPassword;
                switchUI();
            }
        });
        btn_re_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password is rejected with a toast, and not submitted, when either `NeoUtils`
                // check returns true.
                if (NeoUtils.checkPasswordlength(neoPasswordEdit.getPassword()) || NeoUtils.checkPasswordditto(neoPasswordEdit.getPassword())) {
                    ToastHelper.toast(getRealContext(), NeoLanguageData.getInstance().getString("Neo_password_ditto"));
                } else {
                    otpCheckCallback.otpCheck(neoPasswordEdit.getPassword(), "1", "");
                }

            }
        });
        tv_center.setGravity(Gravity.CENTER_HORIZONTAL);
        neoPasswordEdit.setHint(NeoLanguageData.getInstance().getString("Neo_UC_INPUT_CURRENT_PWD"));
        neoPasswordEdit.setBackground(ResourceHelper.createGradientDrawable(ResourceHelper.getColor(getRealContext(), "neo_eff3f4"), Color.WHITE, 0, cornerRadius));
        tv_content = findViewById(ResUtil.getInstance(getRealContext()).getViewId("tv_content"));
        tv_content.setTextColor(ResUtil.getColor(getRealContext(), "main_color"));
        // This runs last because it touches every view found above. With `isPassword` starting
        // false, the dialog opens in code mode.
        switchUI();
    }
}
