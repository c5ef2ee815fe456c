/*
 * Callback3 that casts its result to String and posts a CollectResultTask, holding this callback
 * and the message, to the UI thread; holder and index stay readable by that task.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class ThreadCallback implements Callback3 {

    public final ClaimClickListener2 holder;
    public final int index;

    public ThreadCallback(ClaimClickListener2 holder, int index) {
        this.holder = holder;
        this.index = index;
    }

    @Override
    public final void callback(Object result) {
        // A non-String result throws ClassCastException here, before anything is posted.
        String msg = (String) result;

        Runnable task = new CollectResultTask(this, msg);
        ThreadUtil.runInUiThread(task);
    }
}
