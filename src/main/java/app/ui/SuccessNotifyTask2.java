/*
 * Runnable that hands the token held by the fetcher's checker to that checker's success callback.
 */
package app.ui;

public final class SuccessNotifyTask2 implements Runnable {
    public final VipLevelFetcher fetcher;

    public SuccessNotifyTask2(VipLevelFetcher vipInfoApi) {
        this.fetcher = vipInfoApi;
    }

    @Override
    public final void run() {
        this.fetcher.checker.callback.onSuccess(this.fetcher.checker.token);
    }
}
