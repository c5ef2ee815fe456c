/*
 * Click handler for the bind button of a BindDialogView2. After the NeoUtils.onCheck guard, it
 * copies the phone number and country code from the dialog's inputs back into the dialog and
 * rejects an empty country code with a localized toast. Otherwise it starts a SendBindCodeRunnable
 * on a background thread. Whether the dialog's account or its email is sent depends on
 * email_view's visibility.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class BindClickListener implements View.OnClickListener {
    public final BindDialogView2 owner;

    public BindClickListener(BindDialogView2 bindDialogView2) {
        this.owner = bindDialogView2;
    }

    @Override
    public final void onClick(View view) {
        // When onCheck returns true, the whole click is ignored.
        if (!NeoUtils.onCheck("toBind", this.owner.activity, true)) {
            BindDialogView2 bindDialogView2 = this.owner;
            // Trims, then removes every remaining space, so "  12 34  " becomes "1234".
            bindDialogView2.phoneNumber = bindDialogView2.email_view.getText().toString().trim().replaceAll(" ", "");
            BindDialogView2 bindDialogView22 = this.owner;
            bindDialogView22.countryCode = EditTextUtil.replaceText(bindDialogView22.set, " ", "");
            // An empty country code stops here, before any logging or background work starts.
            if (TextUtils.isEmpty(this.owner.countryCode)) {
                Activity activity = this.owner.activity;
                LocalizedToastWithBuilder.appendToast("Neo_code_null", new StringBuilder(""), activity);
                return;
            }
            NeoLog.i("setToBind", "neo bind up:", this.owner.phoneNumber);
            try {
                // With email_view not visible, the dialog's account goes out with an empty email;
                // otherwise its email goes out with an empty account.
                if (this.owner.email_view.getVisibility() != View.VISIBLE) {
                    BindDialogView2 bindDialogView24 = this.owner;
                    String account = bindDialogView24.account;
                    String countryCode = bindDialogView24.countryCode;
                    ThreadUtil.runInSubThread(new SendBindCodeRunnable(bindDialogView24, account, "", countryCode));
                    return;
                }
                BindDialogView2 bindDialogView25 = this.owner;
                String email = bindDialogView25.email;
                String countryCode = bindDialogView25.countryCode;
                ThreadUtil.runInSubThread(new SendBindCodeRunnable(bindDialogView25, "", email, countryCode));

            } catch (Exception e) {
                NeoLog.e("setToBind", "neo bind is Exception:", e);
            }
        }
    }
}
