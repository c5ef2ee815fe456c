/*
 * Turns a verify-code dialog's resend button into a countdown that ticks once per second. Each
 * tick greys the button and adds the seconds left to its localized label. On finish the blue
 * background and plain label come back, and the dialog's countdownTimer field is set to null.
 */
package app.ui;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.fenlevo.neosdk.base.NeoLanguageData;

public final class BindCodeCountDownTimer extends CountDownTimer {
    public final VerifyCodeDialog owner;

    public BindCodeCountDownTimer(VerifyCodeDialog owner, long millis) {
        super(millis, 1000);
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        int px = DensityUtil.dpToPx(this.owner.getRealContext(), 30.0f);
        this.owner.resendButton.setBackground(ResourceHelper.createGradientDrawable(Color.parseColor("#1D9BF0"), -1, 0, px));
        TextLocalizer.setLocalizedText("Neo_getbindcode", this.owner.resendButton);
        this.owner.countDownTimer = null;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        int px = DensityUtil.dpToPx(this.owner.getRealContext(), 30.0f);
        this.owner.resendButton.setBackground(ResourceHelper.createGradientDrawable(Color.parseColor("#8d8d8d"), -1, 0, px));
        // Integer division rounds down, so 4999 ms left shows "(4)" and the last tick can show
        // "(0)".
        this.owner.resendButton.setText(NeoLanguageData.getInstance().getString("Neo_getbindcode") + "(" + (millisUntilFinished / 1000) + ")");
    }
}
