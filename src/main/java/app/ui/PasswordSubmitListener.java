/*
 * Handles the submit click of a ForgotPasswordDialog. When the two password entries match, it
 * opens the progress dialog and runs a request on a worker thread; otherwise it shows the
 * Neo_UC_PASSWORD_ERROR toast. hasCallback picks SetPasswordTask, which gets account then
 * extraInfo, or RePasswordRequest, which gets currentValue then account.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

public final class PasswordSubmitListener
    implements View.OnClickListener
{

    public final ForgotPasswordDialog page;

    public PasswordSubmitListener(ForgotPasswordDialog dialog)
    {
        page = dialog;
    }

    @Override
    public final void onClick(View view)
    {
        // String.equals makes the match exact and case-sensitive. Two empty entries count as
        // matching and still submit.
        if(page.passwordView1.getPassword().equals(page.passwordView2.getPassword()))
        {
            Context context;
            if(page.hasCallback)
            {
                ForgotPasswordDialog dialog = page;
                context = dialog.getRealContext();
                String account = page.account;
                String extraInfo = page.extraInfo;
                String password = page.passwordView1.getPassword();
                String confirmPassword = page.passwordView2.getPassword();
                dialog.getClass();
                // getRealContext's result is cast to Activity for the progress dialog, so a
                // non-Activity context throws ClassCastException before any request starts.
                ProgressUtil.getInstance().openProgressDialog((Activity)context);
                ThreadUtil.runInSubThread(new SetPasswordTask(dialog, context, account, extraInfo, password, confirmPassword));
            } else
            {
                ForgotPasswordDialog dialog = page;
                context = dialog.getRealContext();
                String account = page.account;
                String currentValue = page.currentValue;
                String password = page.passwordView1.getPassword();
                String confirmPassword = page.passwordView2.getPassword();
                dialog.getClass();
                ProgressUtil.getInstance().openProgressDialog((Activity)context);
                ThreadUtil.runInSubThread(new RePasswordRequest(dialog, context, currentValue, account, password, confirmPassword));
            }
        } else
        {
            ToastHelper.toast(page.getRealContext(), NeoLanguageData.getInstance().getString("Neo_UC_PASSWORD_ERROR"));
        }
    }
}
