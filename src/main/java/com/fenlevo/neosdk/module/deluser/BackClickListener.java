/*
 * Handles the header's left button in DelUserWebActivity: it steps back through the web view's
 * history and closes the activity once no earlier page remains.
 */
package com.fenlevo.neosdk.module.deluser;

import android.view.View;

public final class BackClickListener implements View.OnClickListener {
	public final DelUserWebActivity activity;
	public BackClickListener(DelUserWebActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(View view) {
		DelUserWebActivity activ = activity;
		if(activ.getWebView().canGoBack()){
			activ.getWebView().goBack();
		}else {
			activ.finish();
		}
	}
}
