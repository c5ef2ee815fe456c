/*
 * Click handler for a DeleteAccountDialog's input field: on click it reads the typed text and runs
 * a CheckPasswordTask on a sub-thread through ThreadUtil, passing a PasswordCheckCallback built
 * around this listener.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class InputSubmitClickListener implements View.OnClickListener {
    public final DeleteAccountDialog owner;
    public final Activity activity;
    public final EditText inputField;

    public InputSubmitClickListener(DeleteAccountDialog deleteAccountDialog, Activity activity, EditText inputField) {
        this.owner = deleteAccountDialog;
        this.activity = activity;
        this.inputField = inputField;
    }

    @Override
    public final void onClick(View v) {
        SingletonHolder2.getInstance();
        // The text is read at click time, so an empty field passes an empty string to the task.
        ThreadUtil.runInSubThread(new CheckPasswordTask(activity, inputField.getEditableText().toString(), new PasswordCheckCallback(this)));
    }
}
