/*
 * Sends a verification code for the bind page, to a phone or an email depending on which input is
 * visible. After passing the send-message check, it validates the input, logs the click and opens
 * a progress dialog. It then runs the matching request task on a background thread.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class SendCodeClickListener implements View.OnClickListener {
    public final BindDialogView page;

    public SendCodeClickListener(BindDialogView page) {
        this.page = page;
    }

@Override
public final void onClick(View view) {
    boolean isBlocked = NeoUtils.onCheck("send-message", page.activity, false);
    // A true result from onCheck ends the click with nothing sent.
    if (isBlocked) return;

    NeoLog.i("setPhoneRefresh", "Click refresh。。。。。。", "");

    // An email input that is hidden or gone selects the phone path.
    if (page.emailInput.getVisibility() != View.VISIBLE) {
        NeoLog.i("setPhoneRefresh", "setPhoneRefresh get phoneId", "");

        String phone = EditTextUtil.replaceText(page.phoneCodeInput, " ", "");
        // Spaces are stripped from the phone; the country code loses its padding and plus sign, so
        // " +86 " becomes "86".
        String areaCode = page.countryCodeView.getText().toString().trim().replace("+", "");

        // An empty phone shows a toast and sends nothing.
        if (TextUtils.isEmpty(phone)) {
            LocalizedToastWithBuilder.appendToast("Neo_EMPTY_PHONE", new StringBuilder(""), page.activity);
            return;
        }

        NeoUtils.logOnClick("dc_neo_sdk_code_click", 0, phone);

        NeoLog.i("phoneCodeHttp", "android phoneCodeHttp########", "");
        ProgressUtil.getInstance().openProgressDialog(page.activity);

        ThreadUtil.runInSubThread(new PhoneCodeBindTask(page, phone, areaCode));

    } else {
        NeoLog.i("setPhoneRefresh", "setPhoneRefresh get emailid", "");

        String email = EditTextUtil.replaceText(page.emailInput, " ", "");

        // An empty email returns without any toast, unlike the phone path.
        if (TextUtils.isEmpty(email)) {
            return;
        }

        // A nonblank email that fails the format check shows a toast and sends nothing.
        if (!NeoUtils.isEmail(email)) {
            LocalizedToastWithBuilder.appendToast("Neo_not_neEmail", new StringBuilder(""), page.activity);
            return;
        }

        NeoUtils.logOnClick("dc_neo_sdk_code_click", 0, email);

        NeoLog.i("bindCodeHttp", "android bindCodeHttp########", "");
        ProgressUtil.getInstance().openProgressDialog(page.activity);

        ThreadUtil.runInSubThread(new BindCodeTask(page, email));
    }
}


}
