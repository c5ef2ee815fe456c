/*
 * Forwards a Facebook share failure to the outer owner's shareCallback.onError, with "facebook
 * share onError!" joined directly to the exception's toString text.
 */
package app.ui;

import com.facebook.FacebookException;

public final class ShareErrorRunnable implements Runnable {
    public final FacebookException error;
    public final FacebookShareCallback owner;

    public ShareErrorRunnable(FacebookShareCallback facebookShareCallback, FacebookException facebookException) {
        this.owner = facebookShareCallback;
        this.error = facebookException;
    }

    @Override
    public final void run() {
        this.owner.owner.shareCallback.onError("facebook share onError!" + this.error.toString());
    }
}
