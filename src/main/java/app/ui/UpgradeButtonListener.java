/*
 * Validates the upgrade form on click and, if it passes, starts the upgrade request. The email and
 * password inputs are cleaned into fields of the BindDialogView3, then checked in order: both
 * non-empty, a valid email, then the password rules. Each failure shows its own toast and stops.
 * Only when every check passes is UpgradeRequestTask posted to a sub thread with the cleaned
 * values. The whole click is skipped when NeoUtils.onCheck with key "toUpgrade" returns true.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class UpgradeButtonListener implements View.OnClickListener {
    public final BindDialogView3 dialogView;

    public UpgradeButtonListener(BindDialogView3 param) {
        this.dialogView = param;
    }

    @Override
    public final void onClick(View paramView) {
        if (!NeoUtils.onCheck("toUpgrade", this.dialogView.activity, true)) {
            // pendingMessage holds the email and pendingTitle the password, each after
            // replaceText with " " and "".
            this.dialogView.pendingMessage = EditTextUtil.replaceText(this.dialogView.emailInput, " ", "");
            this.dialogView.pendingTitle = EditTextUtil.replaceText(this.dialogView.passwordInput, " ", "");
            // TextUtils.isEmpty treats null and "" alike, and both fields must be non-empty to
            // continue.
            if (!TextUtils.isEmpty(this.dialogView.pendingMessage) && !TextUtils.isEmpty(this.dialogView.pendingTitle)) {
                if (NeoUtils.isEmail(this.dialogView.pendingMessage)) {
                    // A true result from either password check rejects the input, and the toast is
                    // posted through runOnUiThread.
                    if (NeoUtils.checkPasswordlength(this.dialogView.pendingTitle) || NeoUtils.checkPasswordditto(this.dialogView.pendingTitle)) {
                        this.dialogView.activity.runOnUiThread(new PasswordDittoToast3(this));
                    } else {
                        NeoLog.i("setUpgradeBtn", "neo sign up:", this.dialogView.pendingMessage);
                        NeoUtils.logOnClick("dc_neo_sdk_upgrade_botten", 0);
                        try {
                            BindDialogView3 dialog = this.dialogView;
                            String email = dialog.pendingMessage;
                            String password = dialog.pendingTitle;
                            NeoLog.s("upgradeHttp", "android upgradeHttp########", "");
                            // The values are copied into locals before posting. This catch only
                            // covers building and scheduling the task; exceptions thrown later
                            // inside it on the sub thread are not caught here.
                            ThreadUtil.runInSubThread(new UpgradeRequestTask(dialog, email, password));
                        } catch (Exception e) {
                            NeoLog.i("setUpgradeBtn", "neo sign is Exception:", e.getLocalizedMessage());
                        }
                    }
                } else {
                    // Reached for a non-empty value that NeoUtils.isEmail rejects.
                    LocalizedToastWithBuilder.appendToast("Neo_not_neEmail", new StringBuilder(""), this.dialogView.activity);
                }
            } else {
                // Reached when either cleaned field is empty.
                LocalizedToastWithBuilder.appendToast("Neo_account_null", new StringBuilder(""), this.dialogView.activity);
            }
        }
    }
} // UpgradeButtonListener
