/*
 * Click handler that shows a toast on the host owner's activity and then switches on the static
 * NeoAdManagerProxy.isTest flag. Nothing here turns the flag back off.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.module.proxy.iaa.NeoAdManagerProxy;

public final class DebugClickListener implements View.OnClickListener {
    public final TestDialogTask host;

    public DebugClickListener(TestDialogTask host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        ToastHelper.toast(host.owner.activity, "设置ad debug");
        NeoAdManagerProxy.isTest = true;
    }
}
