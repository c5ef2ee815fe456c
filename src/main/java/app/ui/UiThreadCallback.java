/*
 * Takes a result as a String code on any thread and passes it, together with this callback, to
 * LikeSuccessRunnable on the UI thread.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class UiThreadCallback implements Callback3 {
    public final int requestCode;

    public final GuideLikeClickListener holderObj;

    public UiThreadCallback(GuideLikeClickListener holder, int position) {
        holderObj = holder;
        requestCode = position;
    }

    @Override
    public final void callback(Object result) {
        String code = (String) result;
        ThreadUtil.runInUiThread(new LikeSuccessRunnable(this, code));
    }
}
