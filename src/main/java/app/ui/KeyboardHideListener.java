/*
 * Hides the soft keyboard when the editor's Done action fires, using the host dialog's context to
 * get the InputMethodManager.
 */
package app.ui;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public final class KeyboardHideListener implements TextView.OnEditorActionListener {

    public final GuideReportDialog host;

    public KeyboardHideListener(GuideReportDialog host) {
        this.host = host;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Other actions return false, so the default editor handling still runs; Done returns true
        // and is consumed.
        if (actionId != EditorInfo.IME_ACTION_DONE) {
            return false;
        }

        InputMethodManager imm = (InputMethodManager) host.context.getSystemService(Context.INPUT_METHOD_SERVICE);

        // getSystemService may return null; then nothing is hidden but the action is still
        // consumed.
        if (imm != null) {
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }

        return true;
    }
}
