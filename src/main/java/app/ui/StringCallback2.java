/*
 * Forwards a string result to ReportResultRunnable on the UI thread; a result that is not a string
 * fails the cast.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class StringCallback2 implements Callback3 {
    public final ReportSubmitListener holder;

    public StringCallback2(ReportSubmitListener fc1) {
        this.holder = fc1;
    }

    @Override
    public void callback(Object result) {
        String message = (String) result;
        ThreadUtil.runInUiThread(new ReportResultRunnable(this, message));
    }
}
