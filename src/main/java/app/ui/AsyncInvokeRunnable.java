/*
 * Holds a context, a name and a MarkerA listener so that whatever thread or queue runs this
 * Runnable calls TipsDialog.showTips with exactly those three values.
 */
package app.ui;

import android.content.Context;

public final class AsyncInvokeRunnable implements Runnable {
    public final Context context;
    public final MarkerA listener;
    public final String name;

    public AsyncInvokeRunnable(Context context, String name, MarkerA listener) {
        this.context = context;
        this.name = name;
        this.listener = listener;
    }

    @Override
    public final void run() {
        TipsDialog.showTips(this.context, this.name, this.listener);
    }
}
