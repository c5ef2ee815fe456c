/*
 * A Runnable that tells the NeoManager callback that email binding succeeded each time it runs.
 */
package app.ui;

import com.fenlevo.neosdk.module.NeoManager;

public final class BindEmailSuccessTask implements Runnable {
	public BindEmailSuccessTask() {
	}

	@Override
	public final void run() {
		NeoManager.getInstance().getCallBack().onbindEmailSuccess();
	}
}
