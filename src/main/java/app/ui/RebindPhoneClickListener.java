/*
 * On click, reads the old phone, new phone, area code and verification code from a BindPhoneDialog
 * and checks them. It then opens a progress dialog and runs a MobileRebindTask on a background
 * thread. Any exception thrown along the way is caught and logged.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

// Validates the input and starts rebinding the phone
public final class RebindPhoneClickListener implements View.OnClickListener {
    public final BindPhoneDialog bindPhoneView;

    public RebindPhoneClickListener(BindPhoneDialog bindPhoneView) {
        this.bindPhoneView = bindPhoneView;
    }

    @Override
    public final void onClick(View view) {
        try {
            // The rest runs only when NeoUtils.onCheck for "toRePhone" returns false.
            if (!NeoUtils.onCheck("toRePhone", this.bindPhoneView.activity, true)) {
                // Inputs are trimmed and inner spaces are removed, so " 138 0000 " becomes
                // "1380000"; the area code only loses its plus sign, so "+86" becomes "86".
                String oldPhone = this.bindPhoneView.oldPhoneInput.getText().toString().trim().replaceAll(" ", "");
                String newPhone = this.bindPhoneView.newPhoneInput.getText().toString().trim().replaceAll(" ", "");
                String areaCode = this.bindPhoneView.phoneCodeView.getText().toString().trim().replace("+", "");
                // The verification code text is kept in the dialog's phoneNumber field and passed
                // from there to the task.
                this.bindPhoneView.phoneNumber = this.bindPhoneView.verifyCodeInput.getText().toString().trim().replaceAll(" ", "");
                // Empty phone fields are checked first, so with both phones empty the user sees
                // the empty-phone toast even if the code is also empty.
                if (!TextUtils.isEmpty(oldPhone) && !TextUtils.isEmpty(newPhone)) {
                    if (TextUtils.isEmpty(this.bindPhoneView.phoneNumber)) {
                        ToastHelper.toast(this.bindPhoneView.activity, "" + NeoLanguageData.getInstance().getString("Neo_code_null"));
                        return;
                    }

                    NeoLog.i("neo  phone reMobile:" + oldPhone);
                    ProgressUtil.getInstance().openProgressDialog(this.bindPhoneView.activity);
                    ThreadUtil.runInSubThread(new MobileRebindTask(this.bindPhoneView, areaCode, this.bindPhoneView.phoneNumber, newPhone, oldPhone));
                    return;
                }

                ToastHelper.toast(this.bindPhoneView.activity, "" + NeoLanguageData.getInstance().getString("Neo_EMPTY_PHONE"));
            }
        } catch (Exception e) {
            ExceptionLogger.logException(e, new StringBuilder("neo phone reMobile is Exception:"));
        }

    }
}
