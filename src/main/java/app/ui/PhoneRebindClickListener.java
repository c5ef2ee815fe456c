/*
 * On click, validates the rebind-phone form of a PhoneRebindDialog. When the old number, new
 * number and verification code are all present, it opens a progress dialog and hands them to a
 * PhoneRebindTask on a background thread. Every field is trimmed and has its spaces removed; a
 * failed check shows a localized toast and stops.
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

public final class PhoneRebindClickListener implements View.OnClickListener {

        public final PhoneRebindDialog owner;

        public PhoneRebindClickListener(PhoneRebindDialog owner){

            this.owner = owner;
        }
        @Override
        public final void onClick(View view) {
            try {
                // When this check reports true for the "toRePhone" action, the click is dropped
                // before any input is read.
                if (NeoUtils.onCheck("toRePhone",owner.activity,true)) {
                    return;
                }
                AppStateHolder.getInstance();
                AppStateHolder.getInstance();
                // 获取输入框中填写的手机号输入，并去掉空格
                String rePhone = owner.oldPhoneInput.getText().toString()
                        .trim().replaceAll(" ", "");
                String newPhone = owner.newPhoneCodeInput.getText()
                        .toString().trim().replaceAll(" ", "");
                // The area code loses its "+", so "+1" is passed on as "1".
                String phoneARCode = owner.areaCodeView.getText()
                        .toString().trim().replace("+", "");
                // The verification code is kept in the owner's pendingPhone field rather than in a
                // local variable, and the checks below read it from there.
                owner.pendingPhone = owner.verifyCodeInput.getText()
                        .toString().trim().replaceAll(" ", "");
                // The two phone numbers are checked before the code, so with everything empty the
                // user sees the phone message first.
                if (TextUtils.isEmpty(rePhone) || TextUtils.isEmpty(newPhone)) {
                    ToastHelper.toast(owner.activity,
                            "" + NeoLanguageData.getInstance().getString("Neo_EMPTY_PHONE"));
                    return;
                }
                // 验证验证码
                if (TextUtils.isEmpty(owner.pendingPhone)) {
                    ToastHelper.toast(owner.activity,
                            "" + NeoLanguageData.getInstance().getString( "Neo_code_null"));
                    return;
                }
                NeoLog.i("neo  phone reMobile:" + rePhone);
                // 打开进度条
                ProgressUtil.getInstance().openProgressDialog(owner.activity);
                // Arguments are passed in the order area code, code, new number, old number.
                ThreadUtil.runInSubThread(new PhoneRebindTask(owner,
                        phoneARCode,
                        owner.pendingPhone, newPhone, rePhone));
            } catch (Exception e) {
                // Any exception thrown in this handler, including from reading the inputs, is
                // logged, and the click ends without a toast.
                ExceptionLogUtil.logException(e,new StringBuilder("neo phone reMobile is Exception:"));
            }
        }

    }
