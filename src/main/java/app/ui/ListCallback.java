/*
 * Takes a background result, casts it to a List, and hands it to ShowDialogTask on the UI thread.
 * A null result passes through as null.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import java.util.List;

public final class ListCallback implements Callback3 {
    public final ClaimClickListener owner;

    public ListCallback(ClaimClickListener claimClickListener) {
        this.owner = claimClickListener;
    }

    @Override
    public final void callback(Object obj) {
        ThreadUtil.runInUiThread(new ShowDialogTask(this, (List) obj));
    }
}
