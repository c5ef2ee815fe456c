/*
 * Handles the confirm tap of a password form. It checks that the two password fields match, then
 * starts either an email-binding task or a password-reset task on a sub thread, depending on the
 * form's bindEmail flag, with a progress dialog open meanwhile. Every input is read from the
 * shared BindFormView, so its fields must be filled before the tap.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

public final class PasswordConfirmClickListener implements View.OnClickListener {
    public final BindFormView formView;

    public PasswordConfirmClickListener(BindFormView formView) {
        this.formView = formView;
    }

    @Override
    public final void onClick(View view) {
        // The two fields are compared by exact string equality; a mismatch goes to the toast
        // branch and starts no task.
        if (this.formView.newPassword.getPassword().equals(this.formView.confirmPassword.getPassword())) {
            if (this.formView.bindEmail) {
                Context context = this.formView.getRealContext();
                String accountId = this.formView.accountId;
                String code = this.formView.code;
                String password = this.formView.newPassword.getPassword();
                String confirmPassword = this.formView.confirmPassword.getPassword();
                // getRealContext must return an Activity, because it is cast here before the
                // progress dialog opens.
                ProgressUtil.getInstance().openProgressDialog((Activity) context);
                ThreadUtil.runInSubThread(new BindEmailTask(formView, context, accountId, code, password, confirmPassword));
            } else {
                Context context = this.formView.getRealContext();
                String accountId = this.formView.accountId;
                String account = this.formView.account;
                String password = this.formView.newPassword.getPassword();
                String confirmPassword = this.formView.confirmPassword.getPassword();
                ProgressUtil.getInstance().openProgressDialog((Activity) context);
                // The reset task gets the account name where the bind task gets the code, and its
                // argument order is account then accountId, unlike BindEmailTask's accountId then
                // code.
                ThreadUtil.runInSubThread(new RePasswordTask(formView, context, account, accountId, password, confirmPassword));
            }
        } else {
            ToastHelper.toast(this.formView.getRealContext(), NeoLanguageData.getInstance().getString("Neo_UC_PASSWORD_ERROR"));
        }
    }
}
