/*
 * Runnable that passes the stored names list to the callback held by the stored request when run,
 * on whichever thread runs it.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public final class CallbackTask2 implements Runnable {
    public final ReportsReasonRequest request;
    public final List names;

    public CallbackTask2(ReportsReasonRequest reportsReasonRequest, ArrayList names) {
        this.request = reportsReasonRequest;
        this.names = names;
    }

    @Override
    public final void run() {
        this.request.callback.callback(this.names);
    }
}
