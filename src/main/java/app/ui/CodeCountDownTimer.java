/*
 * Drives the countdown on the email code panel's refresh button, ticking once per second. While it
 * runs, each tick greys out and disables the button and appends the whole seconds left to the
 * localized label. When it finishes, the button turns green, is enabled again and shows the plain
 * label. Both handlers log and swallow any exception from these view updates.
 */
package app.ui;

import android.graphics.Color;
import android.os.CountDownTimer;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class CodeCountDownTimer extends CountDownTimer {
	public final EmailCodePanel owner;

	public CodeCountDownTimer(final EmailCodePanel owner, final long millisInFuture) {
		super(millisInFuture, 1000);
		this.owner = owner;
	}

	@Override
	public final void onFinish() {
		NeoLog.i("onTick onFinish!");

		try {
			// Prefixing with an empty string turns a null lookup result into the text "null"
			// rather than passing null to setText.
			final String str = "" + NeoLanguageData.getInstance().getString("Neo_refreshcode");
			owner.emailInputView.refreshButton.setBackground(NeoUtils
					.createRectangleDrawable(NeoUtils.getColor(owner.emailInputView.activity,"colorMediumSeaGreen"), -1, 0, 10));
					owner.emailInputView.refreshButton.setEnabled(true);
					owner.emailInputView.refreshButton.setText(str);


		} catch (Exception e) {
			NeoLog.e(  "onFinish Exception:" , e);
		}
	}

	@Override
	public final void onTick(final long millisUntilFinished) {

		NeoLog.i("onTick millisUntilFinished:" + millisUntilFinished);
		try {
			final String str = "" + NeoLanguageData.getInstance().getString("Neo_refreshcode");
			owner.emailInputView.refreshButton.setBackground(DrawableUtil
					.createRectangleDrawable(Color.parseColor("#8d8d8d"), -1, 0, 10));
			owner.emailInputView.refreshButton.setEnabled(false);
			// Integer division truncates, so 59,800 ms left shows "(59)".
			owner.emailInputView.refreshButton.setText(str + "("
					+ millisUntilFinished / 1000 + ")");


		} catch (Exception e) {
			NeoLog.e(  "onTick Exception:" , e);
		}
	}
}
