/*
 * Dialog for changing the MFA binding. A completed code goes to the listener with the arguments
 * "1" and "0", and the content passed in is shown in the main colour, or as empty text when null
 * or empty.
 */
package com.ixsazo.neo_ui.compontent.mfa;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.ixsazo.neo_ui.compontent.NeoCodeInput;
import com.fenlevo.neosdk.base.ResUtil;

import app.ui.OtpCheckListener;

public class NeoMFAChangeBindView extends BaseMFACodeView {

    public NeoMFAChangeBindView(Context context, String content, OtpCheckListener callback) {
        super(context, content, callback);
    }

    @Override
    public int getLayoutID() {
        return ResUtil.getInstance(getRealContext()).getLayoutId("neo_ui_view_change_mfa");
    }

    @Override
    public void initView(String content) {
        super.initView(content);
        setCancelable(false);
        neoCodeInput.setInput(2);
        neoCodeInput.setOnVerificationCodeCompleteListener(new NeoCodeInput.OnVerificationCodeCompleteListener() {
            @Override
            public void verificationCodeComplete(String code) {
                // The input is cleared after each submission so that a rejected code can be
                // retyped at once.
                otpCheckCallback.otpCheck(code, "1", "0");
                neoCodeInput.clear();
            }

            @Override
            public void verificationCodeIncomplete(String content) {

            }
        });
        TextView tvContent = findViewById(ResUtil.getInstance(getRealContext()).getViewId("tv_content"));
        tvContent.setTextColor(ResUtil.getColor(getRealContext(), "main_color"));
        tvContent.setText(TextUtils.isEmpty(content) ? "" : content);
    }
}
