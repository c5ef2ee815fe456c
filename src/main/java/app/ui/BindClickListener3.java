/*
 * Click handler for the bind button. Unless NeoUtils.onCheck intercepts the "toBind" click, it
 * runs the dialog's set field through EditTextUtil.replaceText(" ", "") into countryCode. An empty
 * result shows the "Neo_code_null" toast and stops. Otherwise it starts a SendBindCodeRunnable on
 * a background thread that carries either the email or the account.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

// 去绑
public final class BindClickListener3 implements View.OnClickListener {
    public final BindDialogView2 bindPage;
    public BindClickListener3(BindDialogView2 bindDialogView3) {
        this.bindPage = bindDialogView3;
    }

    @Override
    public final void onClick(View view) {
        // A true result from onCheck ends the click before any dialog field is read or changed.
        if (!NeoUtils.onCheck("toBind", bindPage.activity, true)) {
            BindDialogView2 bindDialogView = bindPage;
            bindDialogView.countryCode = EditTextUtil.replaceText(bindDialogView.set, " ", "");
            if(TextUtils.isEmpty(bindPage.countryCode)){
                Activity activity = bindPage.activity;
                LocalizedToastWithBuilder.appendToast("Neo_code_null", new StringBuilder(""), activity);
                return;
            }
            NeoLog.i("setToBind","neo bind up:", bindPage.phoneNumber);
            try {
                // The visible email view picks the mode: email mode sends an empty account, and
                // account mode sends an empty email.
                if (bindPage.email_view.getVisibility() == View.VISIBLE) {
                    BindDialogView2 bindDialogView2 = bindPage;
                    ThreadUtil.runInSubThread(new SendBindCodeRunnable(bindDialogView2, "", bindDialogView2.email, bindDialogView2.countryCode));
                } else {
                    BindDialogView2 bindDialogView3 = bindPage;
                    ThreadUtil.runInSubThread(new SendBindCodeRunnable(bindDialogView3, bindDialogView3.account, "", bindDialogView3.countryCode));
                }
            } catch (Exception e) {
                NeoLog.e("setToBind","neo bind is Exception:", e);

            }
        }
    }
}
