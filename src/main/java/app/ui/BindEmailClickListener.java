/*
 * Handles the bind-email button. Unless NeoUtils.onCheck blocks the click, it reads the email and
 * verification code from the dialog's inputs with spaces removed and stores them on the dialog. It
 * then validates them and shows a progress dialog before running a BindEmailTask on a background
 * thread.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class BindEmailClickListener implements View.OnClickListener {
   public final BindDialogView dialog;

   public BindEmailClickListener(BindDialogView dialog) {
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      if(!NeoUtils.onCheck("toBind", this.dialog.activity, true)) {
         // Both values are written to dialog fields before any check, so they are stored even when
         // validation fails below.
         this.dialog.pendingValue = EditTextUtil.replaceText(this.dialog.emailInput, " ", "");
         this.dialog.pendingMessage = EditTextUtil.replaceText(this.dialog.verifyCodeInput, " ", "");
         // An empty email falls through every branch with no toast; the code is checked first,
         // then the email format.
         if(!TextUtils.isEmpty(this.dialog.pendingValue)) {
            if(TextUtils.isEmpty(this.dialog.pendingMessage)) {
               Activity activity = this.dialog.activity;
               LocalizedToastWithBuilder.appendToast("Neo_code_null", new StringBuilder(""), activity);
               return;
            }

            if(!NeoUtils.isEmail(this.dialog.pendingValue)) {
               Activity activity = this.dialog.activity;
               LocalizedToastWithBuilder.appendToast("Neo_not_neEmail", new StringBuilder(""), activity);
               return;
            }

            NeoUtils.logOnClick("dc_neo_sdk_bind_botten", 0, this.dialog.pendingValue);
            NeoLog.i("setToBind", "neo bind up:", this.dialog.pendingValue);

            try {
               String email = this.dialog.pendingValue;
               String code = this.dialog.pendingMessage;
               NeoLog.i("bindEmailHttp", "android bindEmailHttp########", "");
               // The progress dialog opens on the calling thread before the task starts; nothing
               // in this listener closes it.
               ProgressUtil.getInstance().openProgressDialog(this.dialog.activity);
               ThreadUtil.runInSubThread(new BindEmailTask(this.dialog, email, code));
            } catch (Exception e) {
               // If opening the progress dialog or starting the thread throws, the error is only
               // logged and no task runs.
               NeoLog.e("setToBind", "neo bind is Exception:", e);
               return;
            }
         }
      }

   }
}
