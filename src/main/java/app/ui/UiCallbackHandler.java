/*
 * Callback3 that, on any result, posts a DialogDismissRunnable built with this handler to the UI
 * thread. The result must be a String or null because it is cast first.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class UiCallbackHandler implements Callback3 {
    public final BindDialogView2 owner;
    public final ImageCodeDialog holder;

    public UiCallbackHandler(BindDialogView2 jo1, ImageCodeDialog zr1) {
        this.owner = jo1;
        this.holder = zr1;
    }

    @Override
    public void callback(Object o) {
        String result = (String)o;
        ThreadUtil.runInUiThread(new DialogDismissRunnable(this));
    }
}
