/*
 * Dialog for entering a verification code sent to a phone. It shows the number and a code input,
 * and a resend button driven by a 60-second countdown timer. initView resolves its views by name
 * through ResUtil, styles them and blocks cancellation. setImgAndText resets the input and starts
 * a fresh timer, routing resend taps and completed codes to their listeners.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;

import com.ixsazo.neo_ui.compontent.NeoCodeInput;
import com.ixsazo.neo_ui.widget.NeoTextView;
import com.fenlevo.neosdk.base.ResUtil;

public final class VerifyCodeDialog extends BaseDialog {
    public NeoCodeInput codeInput;
    public NeoTextView contentText;
    public BindCodeCountDownTimer countDownTimer;
    public final int mode;
    public final String phone;
    public NeoTextView resendButton;
    public NeoTextView titleText;

    public VerifyCodeDialog(Activity activity, String phone, int mode) {
        super(activity, phone);
        this.phone = phone;
        this.mode = mode;
        // setImgAndText uses codeInput, contentText, titleText and resendButton, so initView must
        // already have assigned them when the constructor reaches this call.
        setImgAndText();
    }

    @Override
    public final int getLayoutID() {
        return ResUtil.getInstance(getRealContext()).getLayoutId("neo_forgot_check_code");
    }

    @Override
    public final void initView(String content) {
        super.initView(content);
        // 30 dp converted to pixels for this device, passed as the last argument when building the
        // resend button's background.
        int dpToPx = DensityUtil.dpToPx(getRealContext(), 30.0f);
        this.resendButton = (NeoTextView) findViewById(ResUtil.getInstance(getRealContext()).getViewId("btn_re_send"));
        this.codeInput = (NeoCodeInput) findViewById(ResUtil.getInstance(getRealContext()).getViewId("neoCodeInput"));
        this.contentText = (NeoTextView) findViewById(ResUtil.getInstance(getRealContext()).getViewId("tv_content"));
        this.titleText = (NeoTextView) findViewById(ResUtil.getInstance(getRealContext()).getViewId("tv_title"));
        this.contentText.setTextColor(ResUtil.getColor(getRealContext(), "main_color"));
        this.resendButton.setBackground(ResourceHelper.createGradientDrawable(Color.parseColor("#1D9BF0"), -1, 0, dpToPx));
        this.codeInput.clear();
        findViewById(ResUtil.getInstance(getRealContext()).getViewId("iv_close")).setOnClickListener(new DismissClickListener13(this));
        // Key events go to BackspaceKeyListener, and setCancelable(false) stops back and outside
        // touches from cancelling the dialog, which otherwise closes through the iv_close button's
        // listener.
        setOnKeyListener(new BackspaceKeyListener(this));
        setCancelable(false);
    }

    public final void setImgAndText() {
        // Clears earlier input so each call starts from an empty code.
        this.codeInput.clear();
        this.contentText.setText(this.phone);
        TextLocalizer.setLocalizedText("Neo_UC_CHECK_CODE", this.titleText);
        this.codeInput.setInput(2);
        // The localized resend label is set only while no timer exists yet, which is the first
        // call; later calls keep whatever text the previous timer left.
        if (this.countDownTimer == null) {
            TextLocalizer.setLocalizedText("Neo_getbindcode", this.resendButton);
        }
        // Each call puts a newly created 60 000 ms timer in the field and starts it.
        this.countDownTimer = new BindCodeCountDownTimer(this, 60000);
        this.countDownTimer.start();
        this.resendButton.setOnClickListener(new LoginButtonListener(this));
        this.resendButton.setVisibility(View.VISIBLE);
        // A completed code is handled by VerificationCodeListener with this dialog.
        this.codeInput.setOnVerificationCodeCompleteListener(new VerificationCodeListener(this));
    }

}
