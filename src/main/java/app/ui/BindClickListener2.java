/*
 * Handles the bind button in the bind dialog by checking its email or phone form and then starting
 * a background bind request. The visible field picks the mode. Cleaned input is stored on the
 * shared BindDialogView before it is checked, which the email task then reads back from the form.
 * A progress dialog opens on the calling thread before the request task is queued with ThreadUtil.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class BindClickListener2 implements View.OnClickListener {

    public final BindDialogView form;

    public BindClickListener2(BindDialogView bindDialogView) {
        this.form = bindDialogView;
    }

    public final void onClick(View view) {
        // A true result from NeoUtils.onCheck for "toBind" ends the click with no other effect.
        if (!NeoUtils.onCheck("toBind", this.form.activity, true)) {
            // A visible email field means email binding, otherwise phone binding.
            if (this.form.emailInput.getVisibility() == View.VISIBLE) {
                this.form.pendingValue = EditTextUtil.replaceText(this.form.emailInput, " ", "");
                this.form.pendingMessage = EditTextUtil.replaceText(this.form.verifyCodeInput, " ", "");
                // An empty email ends the click with no toast. Otherwise the code is checked
                // before the email format, so a blank code shows Neo_code_null even when the email
                // is also malformed.
                if (!TextUtils.isEmpty(this.form.pendingValue)) {
                    if (TextUtils.isEmpty(this.form.pendingMessage)) {
                        LocalizedToastWithBuilder.appendToast("Neo_code_null", new StringBuilder(""), this.form.activity);
                    } else if (!NeoUtils.isEmail(this.form.pendingValue)) {
                        LocalizedToastWithBuilder.appendToast("Neo_not_neEmail", new StringBuilder(""), this.form.activity);
                    } else {
                        NeoUtils.logOnClick("dc_neo_sdk_bind_botten", 0, this.form.pendingValue);
                        NeoLog.i("setBind", "neo bind up:", this.form.pendingValue);
                        try {
                            BindDialogView bindView = this.form;
                            String email = bindView.pendingValue;
                            String code = bindView.pendingMessage;
                            NeoLog.i("bindEmailHttp", "android bindEmailHttp########", "");
                            // The progress dialog is opened before the task is queued.
                            // BindEmailTask gets the form together with the email and code read
                            // from it just above.
                            ProgressUtil.getInstance().openProgressDialog(bindView.activity);
                            ThreadUtil.runInSubThread(new BindEmailTask(bindView, email, code));
                        } catch (Exception e) {
                            // An exception from these calls is only logged, and the click ends
                            // there.
                            NeoLog.e("setBind", "neo bind is Exception:", e);
                        }
                    }
                }
            } else {
                // In phone mode the number and country code stay local and only the code is saved
                // on the form. For example, "+44 " becomes "44" after trimming and removing the
                // plus sign.
                String replace = EditTextUtil.replaceText(this.form.phoneCodeInput, " ", "");
                String replace2 = this.form.countryCodeView.getText().toString().trim().replace("+", "");
                this.form.pendingMessage = EditTextUtil.replaceText(this.form.verifyCodeInput, " ", "");
                // An empty phone number ends the click with no toast. Unlike the email path, the
                // number's format is not checked here.
                if (!TextUtils.isEmpty(replace)) {
                    if (TextUtils.isEmpty(this.form.pendingMessage)) {
                        LocalizedToastWithBuilder.appendToast("Neo_code_null", new StringBuilder(""), this.form.activity);
                        return;
                    }
                    NeoUtils.logOnClick("dc_neo_sdk_bind_botten", 0, replace);
                    NeoLog.i("setBind", "neo bind up:", replace);
                    try {
                        BindDialogView bindView2 = this.form;
                        String code2 = bindView2.pendingMessage;
                        NeoLog.i("bindPhoneHttp", "android bindPhoneHttp########", "");
                        ProgressUtil.getInstance().openProgressDialog(bindView2.activity);
                        // Argument order is form, code, phone number, then country code.
                        ThreadUtil.runInSubThread(new BindPhoneTask2(bindView2, code2, replace, replace2));
                    } catch (Exception e) {
                        NeoLog.e("setBind", "neo bind is Exception:", e);
                    }
                }
            }
        }
    }
}
