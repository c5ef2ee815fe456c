/*
 * On run, reports a VIP level fetch timeout to the callback on the owner's checker, with error
 * code 1900001.
 */
package app.ui;

import java.net.SocketTimeoutException;

/**
 * VIP等级——超时回调执行器
 * 在VIP等级拉取超时时，通过回调通知上层
 */
public final class VipLevelErrorTask implements Runnable {
    public final VipLevelFetcher owner;
    public final SocketTimeoutException exception;

    public VipLevelErrorTask(VipLevelFetcher owner, SocketTimeoutException exception) {
        this.owner = owner;
        this.exception = exception;
    }

    @Override
    public void run() {
        // No separator is added, so a message of "Read timed out" gives "getVIPLevelRead timed
        // out".
        this.owner.checker.callback.onError(1900001, "getVIPLevel" + this.exception.getLocalizedMessage());
    }
}
