/*
 * Counts down ten seconds in one-second ticks on DelUserWebActivity's next button, then enables
 * the button and changes its color.
 */
package com.fenlevo.neosdk.module.deluser;

import android.os.CountDownTimer;
import android.widget.Button;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.ResUtil;

public final class NextCountDownTimer extends CountDownTimer {
	public final DelUserWebActivity activity;
	public NextCountDownTimer(DelUserWebActivity activity) {
		super(10000, 1000);
		this.activity = activity;
	}
	@Override
	public final void onFinish() {
		DelUserWebActivity activ = activity;
		activ.nextButton.setText((NeoLanguageData.getInstance().getString("Neo_DeleteNext")));
		Button button = activ.nextButton;
		button.setEnabled(true);
		button.setBackgroundColor(ResUtil.getColor(activ,"colorMediumSeaGreen"));
	}
	@Override
	public final void onTick(long millisUntilFinished) {
		// The +1 keeps the label from showing 0: with 9,950 ms left it shows 9+1 = 10, and with
		// 950 ms it shows 0+1 = 1.
		activity.nextButton.setText(NeoLanguageData.getInstance().getString("Neo_DeleteNext") + "("
				+ (millisUntilFinished / 1000 + 1) + ")");
	}
}
