/*
 * Runs provider.showInitUrl with an InitOkCallback that wraps this runnable, so the callback can
 * reach the provider and the url map it holds.
 */
package app.ui;

import java.util.Map;

public final class InitUrlRunnable implements Runnable {
    public final SdkInitializer provider;
    public final Map urlMap;

    public InitUrlRunnable(SdkInitializer provider, Map urlMap) {
        this.provider = provider;
        this.urlMap = urlMap;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.provider.showInitUrl(new InitOkCallback(this));
    }
}
