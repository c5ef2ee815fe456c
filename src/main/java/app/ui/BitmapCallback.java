/*
 * Receives a loaded captcha bitmap through the Callback3 interface and posts it to the UI thread,
 * where it is set on the ImageCodeDialog's captcha image view.
 */
package app.ui;

import android.graphics.Bitmap;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class BitmapCallback implements Callback3 {
    public final ImageCodeDialog holder;

    public BitmapCallback(ImageCodeDialog confirmDialog) {
        this.holder = confirmDialog;
    }

    @Override
    public final void callback(Object obj) {
        showBitmap((Bitmap) obj);
    }

    public final void showBitmap(Bitmap bitmap) {
        // A null bitmap is ignored, so the current image stays in place.
        if (bitmap != null) {
            ThreadUtil.runInUiThread(new Runnable() {
                @Override // java.lang.Runnable
                public final void run() {
                    BitmapCallback.this.holder.captchaImage.setImageBitmap(bitmap);
                }
            });
        }
    }
}
