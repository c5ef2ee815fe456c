/*
 * Drives the bind-code view held by the owner's countdownHolder. About once a second the view is
 * disabled and shows the localized refresh label followed by the whole seconds left. On finish it
 * is re-enabled with the plain label. Both callbacks log any exception and swallow it, so the
 * timer keeps running.
 */
package app.ui;

import android.os.CountDownTimer;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class ViewCountDownTimer extends CountDownTimer {
    public final ReMobileCallback2 owner;

    public ViewCountDownTimer(ReMobileCallback2 owner, long millisInFuture) {
        // The tick interval is fixed at 1000 ms.
        super(millisInFuture, 1000);
        this.owner = owner;
    }

    @Override
    public final void onFinish() {
        NeoLog.i("onTick onFinish!");
        try {
            String text = "" + NeoLanguageData.getInstance().getString("Neo_refreshcode");
            owner.countdownHolder.bindCodeView.setEnabled(true);
            owner.countdownHolder.bindCodeView.setText(text);
        } catch (Exception e) {
            NeoLog.e("onFinish Exception:", e);
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        NeoLog.i("onTick millisUntilFinished:" + millisUntilFinished);
        try {
            String text = "" + NeoLanguageData.getInstance().getString("Neo_refreshcode");
            owner.countdownHolder.bindCodeView.setEnabled(false);
            // Integer division truncates, so 4,999 ms left shows the label followed by "(4)".
            owner.countdownHolder.bindCodeView.setText(text + "(" + millisUntilFinished / 1000 + ")");
        } catch (Exception e) {
            NeoLog.e("onTick Exception:", e);
        }
    }
}
