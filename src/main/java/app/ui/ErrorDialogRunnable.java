/*
 * Shows an initialization-failure dialog on the presenter's activity. The text is built from the
 * error code, the presenter's game id, and either the caller's message or a localized retry
 * prompt. The dialog is created once and kept in the presenter's confirmDialog field, so later
 * runs reuse it and only reset its key listener, title, dismiss listener and buttons. After the
 * dialog attempt, whether it worked or threw, an empty task is posted to a background thread.
 */
package app.ui;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class ErrorDialogRunnable
implements Runnable {
    public final SdkInitManager presenter;
    public final int code;
    public final String message;

    public ErrorDialogRunnable(int n, SdkInitManager sdkInitManager, String string) {
        this.presenter = sdkInitManager;
        this.code = n;
        this.message = string;
    }

    @Override
    public final void run() {
        Activity activity = this.presenter.activity;
        // Returns early when there is no activity or it is finishing, so neither the dialog nor
        // the trailing background post happens.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        try {
            String charSequence;
            String messages = NeoLanguageData.getInstance().getString("Neo_click_again");
            int n = this.code;
            // Only codes -1, 1900007 and 1901011 show the caller's message; any other code shows
            // the localized Neo_click_again text. Example: code 5 with game id 7 gives
            // "CODE:5(7).\n" followed by that localized text.
            if (n != -1 && n != 1900007 && n != 1901011) {
                charSequence = messages;
            } else {
                charSequence = this.message;
            }
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("CODE:").append(this.code).append("(").append(this.presenter.gameId).append(").\n").append(charSequence);
            charSequence = stringBuilder.toString();
            // The text is handed over only when the dialog is first created; ColorDrawable(0)
            // makes the window background fully transparent, and it cannot be cancelled.
            if (this.presenter.confirmDialog == null) {
                this.presenter.confirmDialog = new BPayDialog(this.presenter.activity, charSequence);
                this.presenter.confirmDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                this.presenter.confirmDialog.setCancelable(false);
            }
            this.presenter.confirmDialog.setOnKeyListener(this.presenter.keyListener);
            TipDialog confirmDialog = this.presenter.confirmDialog;
            String string = NeoLanguageData.getInstance().getString("Neo_initFailure");
            confirmDialog.titleText.setText(string);
            this.presenter.confirmDialog.setNeoOnDismissListener(new DismissListener(this));
            // The cancel button may be absent, hence the null check before hiding it.
            View cancelButton = this.presenter.confirmDialog.cancelButton;
            if (cancelButton != null) {
                cancelButton.setVisibility(View.GONE);
            }
            this.presenter.confirmDialog.okButton.setText("OK");
            this.presenter.confirmDialog.setButtonListeners(new DismissClickListener(this), new CancelListener());
            this.presenter.confirmDialog.show();
        }
        catch (Exception exception) {
            exception.printStackTrace();
        }
        // Reached after a caught exception too, but not after the early return above.
        ThreadUtil.runInSubThread(new EmptyRunnable());
    }
}
