/*
 * Reports an SDK initialization failure. While the owner's activity is alive, it shows or
 * refreshes the shared error dialog in owner.sdkState with a code-and-message text. It then tells
 * the game through owner.initCallBack, passing the code as text and the original message rather
 * than the displayed prompt. The dialog lives on the SdkInitializer, so repeated failures share
 * one dialog while it is showing.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class SdkErrorRunnable implements Runnable {
    public final int code;
    public final SdkInitializer owner;
    public final String message;

    public SdkErrorRunnable(int c, SdkInitializer holder, String message) {
        owner = holder;
        code = c;
        this.message = message;
    }

    @Override
    public final void run() {
        // For a null or finishing activity nothing happens at all, and the game callback is not
        // run either.
        if (!(owner.activity == null || owner.activity.isFinishing())) {
            try {
                String errorMessage = NeoLanguageData.getInstance().getString("Neo_click_again");
                // For these three codes, the caller's message replaces the generic localized
                // prompt.
                if(code == -1 || code == 1900007 || code == 1901011){
                    errorMessage = this.message;
                }
                // For example, code 500 with breakText "x" and prompt "Retry" gives
                // "CODE:500(x).\nRetry".
                String msg = "CODE:" + code + "(" + owner.breakText + ").\n" + errorMessage;
                // The dialog is reused only while it is still showing. Otherwise a new one is
                // created. Either way it carries the current msg.
                if (owner.sdkState == null || !owner.sdkState.isShowing()) {
                    owner.sdkState = new NeoPayDialog(owner.activity, msg);
                    owner.sdkState.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    owner.sdkState.setCancelable(false);
                }
                owner.sdkState.contentText.setText(msg);
                // Texts and listeners are reapplied on every run, so a reused dialog also gets the
                // current dismiss and button handlers.
                owner.sdkState.setOnKeyListener(owner.noticeHelper);
                owner.sdkState.titleText.setText(NeoLanguageData.getInstance().getString("Neo_initFailure"));
                owner.sdkState.setNeoOnDismissListener(new OwnerDismissListener(this));
                if (owner.sdkState.cancelButton != null) {
                    owner.sdkState.cancelButton.setVisibility(View.GONE);
                }
                owner.sdkState.okButton.setText("OK");
                owner.sdkState.setButtonListeners(new CloseDialogListener(this),new NoOpClickListener3());
                owner.sdkState.show();
            } catch (Exception e) {
                // Exceptions while building or showing the dialog are printed and swallowed.
                e.printStackTrace();
            }
            // The game's failure callback runs whether or not the dialog was shown successfully.
            owner.initCallBack.onInitError(String.valueOf(code), message);
        }
    }
}
