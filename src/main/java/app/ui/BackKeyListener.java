/*
 * Consumes a dialog's back-key events whose repeat count is 0 by returning true; every other key
 * event returns false.
 */
package app.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

public final class BackKeyListener implements DialogInterface.OnKeyListener {
    /**
     * 屏蔽返回键
     */
    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        return event.getRepeatCount() == 0 && keyCode == KeyEvent.KEYCODE_BACK;
    }

}
