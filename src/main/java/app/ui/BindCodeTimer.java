/*
 * Drives a one-second countdown on the holder's bind-code view: each tick disables it and shows
 * the localized label with the seconds left, and finishing re-enables it with the plain label.
 */
package app.ui;

import android.os.CountDownTimer;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class BindCodeTimer extends CountDownTimer {
	public final BindDialogView holder;

	public BindCodeTimer(BindDialogView holder, long millis) {
		super(millis, 1000);
		this.holder = holder;
	}

	@Override
	public final void onFinish() {
		try {
			// Appending "" turns a missing (null) lookup into the text "null" instead of throwing
			// on setText.
			String countdownStr = NeoLanguageData.getInstance().getString("Neo_getbindcode") + "";
			holder.bindCodeView.setEnabled(true);
			holder.bindCodeView.setText(countdownStr);
		} catch (Exception e) {
			NeoLog.e("setPhoneRefresh", "onFinish Exception:", e);
		}
	}

	@Override
	public final void onTick(long millisUntilFinished) {
		try {
			String countdownStr = NeoLanguageData.getInstance().getString("Neo_getbindcode") + "";
			holder.bindCodeView.setEnabled(false);
			// Integer division truncates the seconds, so 4999 ms left shows as "(4)" and the final
			// second is never shown as "(0)".
			holder.bindCodeView.setText(countdownStr + "(" + millisUntilFinished / 1000 + ")");
		} catch (Exception e) {
			NeoLog.e("setPhoneRefresh", "onTick Exception:", e);
		}
	}
}
