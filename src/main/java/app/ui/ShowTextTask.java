/*
 * Runnable that shows a tips dialog with the stored text and MarkerA callback in the given
 * context, but only when run.
 */
package app.ui;

import android.content.Context;

public final class ShowTextTask implements Runnable {
    public final Context context;
    public final String text;
    public final MarkerA callback;

    public ShowTextTask(Context context, String text, MarkerA callback) {
        this.context = context;
        this.text = text;
        this.callback = callback;
    }

    @Override
    public final void run() {
        TipsDialog.showTips(this.context, this.text, this.callback);
    }
}
