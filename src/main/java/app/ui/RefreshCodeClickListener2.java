/*
 * Click handler that asks NeoUtils.refreshCode for a new code, using the host dialog's context.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;

/** Refreshes the code through {@code NeoUtils.refreshCode}. */
public final class RefreshCodeClickListener2 implements View.OnClickListener {
    public final ImageCodeDialog host;

    public RefreshCodeClickListener2(ImageCodeDialog host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // The result goes to a BitmapCallback bound to the same host dialog.
        NeoUtils.refreshCode(host.context, new BitmapCallback(host));
    }
}
