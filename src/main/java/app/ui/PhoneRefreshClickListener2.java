/*
 * Click handler for the code-request button in the bind dialog. When the email field is visible,
 * it starts verification with the email. Otherwise it uses the phone field, showing a localized
 * toast if that field is empty. Input has outer whitespace trimmed and inner spaces removed, and
 * each request is logged as a click event first.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;

public final class PhoneRefreshClickListener2 implements android.view.View.OnClickListener {

    public final BindDialogView2 owner;

    public PhoneRefreshClickListener2(BindDialogView2 owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        NeoLog.i("setPhoneRefresh", "Click refresh\u3002\u3002\u3002\u3002\u3002\u3002", "");
        if (this.owner.email_view.getVisibility() == View.VISIBLE) {
            NeoLog.i("setPhoneRefresh", "setPhoneRefresh get emailid", "");
            String email = this.owner.email_view.getText().toString().trim().replaceAll(" ", "");
            NeoUtils.logOnClick("dc_neo_sdk_code_click", 0, email);
            // Exactly one of the two arguments is filled; the other is passed as an empty string.
            this.owner.startVerification(email, "");
        } else {
            NeoLog.i("setPhoneRefresh", "setPhoneRefresh get phoneId", "");
            String phone = this.owner.phoneCodeView.getText().toString().trim().replaceAll(" ", "");
            if (TextUtils.isEmpty(phone)) {
                // An empty phone shows the Neo_EMPTY_PHONE message and sends no request.
                LocalizedToastWithBuilder.appendToast("Neo_EMPTY_PHONE", new StringBuilder(""), this.owner.activity);
            } else {
                NeoUtils.logOnClick("dc_neo_sdk_code_click", 0, phone);
                this.owner.startVerification("", phone);
            }

        }
    }
}
