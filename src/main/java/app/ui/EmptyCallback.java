/*
 * Callback that ignores its argument and passes a new RefreshMessageListener to
 * ThreadUtil.checkThread, swallowing any exception.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class EmptyCallback implements Callback3 {
    @Override
    public final void callback(Object string) {
        try {
            ThreadUtil.checkThread(new RefreshMessageListener());
        } catch (Exception e) {

        }
    }
}
