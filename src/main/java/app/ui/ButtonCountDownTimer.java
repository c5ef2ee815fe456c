/*
 * Counts down on a PhoneLoginView's send-code button. On each tick the button turns grey, is
 * disabled, and shows the localized refresh label followed by the whole seconds left. When the
 * countdown finishes, the button gets a green rounded background, is re-enabled and shows the
 * plain label. Both callbacks log any exception and swallow it, so a missing view or resource
 * never reaches the timer.
 */
package app.ui;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class ButtonCountDownTimer extends CountDownTimer {
    public final PhoneLoginView holder;

    public ButtonCountDownTimer(PhoneLoginView holder, long millisInFuture) {
        // The tick interval is fixed at 1000 ms, so the label changes about once a second.
        super(millisInFuture, 1000);
        this.holder = holder;
    }

    @Override
    public final void onFinish() {
        NeoLog.i("onTick onFinish!");
        try {
            // Concatenating with "" means a null lookup reaches setText as the text "null", never
            // as a null reference.
            String text = "" + NeoLanguageData.getInstance().getString("Neo_refreshcode");
            PhoneLoginView holder = this.holder;
            TextView sendCodeButton = holder.sendCodeButton;
            int color = NeoUtils.getColor(holder.activity, "colorMediumSeaGreen");
            this.holder.getClass();
            sendCodeButton.setBackground(NeoUtils.createRectangleDrawable(color, -1, 0, 10));
            this.holder.sendCodeButton.setEnabled(true);
            this.holder.sendCodeButton.setText(text);
        } catch (Exception e) {
            NeoLog.e("onFinish Exception:", e);
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        NeoLog.i("onTick millisUntilFinished:" + millisUntilFinished);
        try {
            String text = "" + NeoLanguageData.getInstance().getString("Neo_refreshcode");
            TextView sendCodeButton = holder.sendCodeButton;
            int parseColor = Color.parseColor("#8d8d8d");
            holder.getClass();
            sendCodeButton.setBackground(ResourceHelper.createGradientDrawable(parseColor, -1, 0, 10));
            holder.sendCodeButton.setEnabled(false);
            // Integer division truncates, so 59,400 ms left shows the label followed by "(59)".
            holder.sendCodeButton.setText(text + "(" + millisUntilFinished / 1000 + ")");
        } catch (Exception e) {
            NeoLog.e("onTick Exception:", e);
        }
    }
}
