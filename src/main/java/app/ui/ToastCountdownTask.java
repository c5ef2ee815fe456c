package app.ui;

import com.fenlevo.neosdk.base.baseutils.ToastHelper;

public final class ToastCountdownTask implements Runnable {

	public final BindCodeTask2 host;
	public final String message;
	
	public ToastCountdownTask(BindCodeTask2 host, String message) {
		this.host = host;
		this.message = message;
	}

	@Override
	public final void run() {
		ToastHelper.toast(host.activity, message);
		// Shows the message first, then sets the presenter's errorCode to 120, which restarts the countdown.
		host.presenter.errorCode.setValue(120);
	}
	
}
