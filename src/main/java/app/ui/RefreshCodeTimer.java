/*
 * Runs the resend-code countdown for the host's code button over the given time. Each tick greys
 * out and disables the button and shows the localized label with the remaining seconds. On finish
 * it restores the green background, enables the button and shows the plain label. Both callbacks
 * catch and log exceptions, so a failure while updating the button is not thrown.
 */
package app.ui;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class RefreshCodeTimer extends CountDownTimer {

    public final BindCountdownCallback owner;

    public RefreshCodeTimer(BindCountdownCallback owner, long millisInFuture) {
        // Ticks come each second and millisInFuture sets the length, so 60000 gives about sixty
        // ticks.
        super(millisInFuture, 1000L);
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        NeoLog.i("onTick onFinish!");
        try {
            String text = "" + NeoLanguageData.getInstance().getString("Neo_refreshcode");
            this.owner.host.codeButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(owner.host.activity, "colorMediumSeaGreen"), -1, 0, 10));
            this.owner.host.codeButton.setEnabled(true);
            this.owner.host.codeButton.setText(text);
        } catch (Exception e) {
            NeoLog.e("onFinish Exception:", e);
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        NeoLog.i("onTick millisUntilFinished:" + millisUntilFinished);
        try {
            String text = "" + NeoLanguageData.getInstance().getString("Neo_refreshcode");
            this.owner.host.codeButton.setBackground(ResourceHelper.createGradientDrawable(Color.parseColor("#8d8d8d"), -1, 0, 10));
            // The button is disabled on every tick, so it cannot be pressed until onFinish enables
            // it again.
            this.owner.host.codeButton.setEnabled(false);
            StringBuilder builder = new StringBuilder();
            builder.append(text);
            builder.append("(");
            // Long division truncates, so 42800 ms shows (42).
            builder.append(millisUntilFinished / 1000L);
            builder.append(")");
            text = builder.toString();
            this.owner.host.codeButton.setText(text);
        } catch (Exception e) {
            NeoLog.e("onTick Exception:", e);
        }
    }
}
