/*
 * Each time the image-code dialog is shown, asks NeoUtils.refreshCode for a new code image using
 * the dialog's context; a BitmapCallback tied to the same dialog receives the image.
 */
package app.ui;

import android.content.DialogInterface;

import com.fenlevo.neosdk.base.NeoUtils;

public final class RefreshOnShowListener implements DialogInterface.OnShowListener {
    public final ImageCodeDialog callback;

    public RefreshOnShowListener(ImageCodeDialog callback) {
        this.callback = callback;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        NeoUtils.refreshCode(this.callback.context, new BitmapCallback(this.callback));
    }
}
