/*
 * Reacts to the back key on a dialog by posting a dismiss task to the UI thread, without consuming
 * the event.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class BackKeyListener3 implements DialogInterface.OnKeyListener {
    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Events with a nonzero repeat count, the auto-repeats of a held key, post nothing.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            ThreadUtil.runInUiThread(new DismissRunnable(dialog));
        }

        // Returning false leaves the event to the dialog's own handling as well.
        return false;
    }
}
