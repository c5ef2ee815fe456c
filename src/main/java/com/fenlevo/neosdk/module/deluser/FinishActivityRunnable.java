/*
 * Finishes the DelUserWebActivity held by a SuccessCallback; SuccessCallback posts it to the UI
 * thread after starting the success screen.
 */
package com.fenlevo.neosdk.module.deluser;

public final class FinishActivityRunnable implements Runnable {
	public final SuccessCallback constWrapper;
	public FinishActivityRunnable(SuccessCallback wrapper) {
		constWrapper = wrapper;
	}
	@Override
	public final void run() {
		constWrapper.activity.finish();
	}
}
