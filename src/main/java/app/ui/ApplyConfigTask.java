/*
 * Runnable that holds a context, value and callback and passes all three to ConfigApplier.apply
 * when run, so the call can be deferred.
 */
package app.ui;

import android.content.Context;

public final class ApplyConfigTask implements Runnable {
    public final Context context;
    public final String value;
    public final ConfigCallback callback;

    public ApplyConfigTask(Context context, String value, ConfigCallback callback) {
        this.context = context;
        this.value = value;
        this.callback = callback;
    }

    @Override public void run() {
        ConfigApplier.apply(context, value, callback);
    }
}
