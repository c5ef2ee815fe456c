/*
 * Handles the three outcomes of a Facebook share. Each one is logged, and a matching runnable is
 * posted to the UI thread of NeoManager's activity only when the owning ShareManager's
 * shareCallback is non-null. With no shareCallback set, the result is logged and dropped.
 * onSuccess also logs the post id from the result.
 */
package app.ui;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.NeoManager;

public final class FacebookShareCallback implements FacebookCallback<Sharer.Result> {
    public final ShareManager owner;

    public FacebookShareCallback(ShareManager shareManager) {
        owner = shareManager;
    }

    @Override
    public final void onCancel() {
        NeoLog.i("onCancel", "FacebookCallback on Canceled", "");
        if (owner.shareCallback != null) {
            NeoManager.getInstance().getContext().runOnUiThread(new CancelRunnable(this));
        }
    }

    @Override
    public final void onError(FacebookException e) {
        NeoLog.i("onError", String.format("Error: %s", e.toString()), "");
        if (owner.shareCallback != null) {
            NeoManager.getInstance().getContext().runOnUiThread(new ShareErrorRunnable(this, e));
        }
    }

    @Override
    public final void onSuccess(Sharer.Result result) {
        NeoLog.i("onSuccess", "Success!", result.getPostId());
        if (owner.shareCallback != null) {
            NeoManager.getInstance().getContext().runOnUiThread(new SuccessRunnable5(this));
        }
    }
}
