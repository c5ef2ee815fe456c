/*
 * Handles the register tap in a login dialog. When registration is open, it hides the given
 * layout, removes the dialog's key listener and shows either the email registration dialog or the
 * login panel, each kept as a reused static instance. Otherwise it shows a localized toast saying
 * registration is closed.
 */
package app.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlevo.neosdk.base.NeoUtils;

public final class RegistrationClickListener implements View.OnClickListener {
    public final String type;
    public final Activity activity;
    public final RelativeLayout layout;
    public final Dialog dialog;

    public RegistrationClickListener(Activity activity, RelativeLayout layout, Dialog dialog, String type) {
        this.type = type;
        this.activity = activity;
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // Type "4" or "5", or a regOpenType of 0, counts as closed and goes straight to the toast.
        if (!this.type.equals("4") && !this.type.equals("5") && SdkInitializer.getInstance().regOpenType != 0) {
            Activity activity2 = this.activity;
            // When NeoUtils.onCheck returns true, the tap does nothing more.
            if (!NeoUtils.onCheck("tosignUp", activity2, true)) {
                this.layout.setVisibility(View.GONE);
                this.dialog.setOnKeyListener(null);
                // regVerification chooses the email registration flow; either instance is created
                // on first use and reused after that.
                if (SdkInitializer.getInstance().regVerification) {
                    if (EmailRegisterDialog.instance == null) {
                        EmailRegisterDialog.instance = new EmailRegisterDialog();
                    }
                    EmailRegisterDialog.instance.show(this.activity, this.dialog);
                    return;
                }
                if (LoginPanel.instance == null) {
                    LoginPanel.instance = new LoginPanel();
                }
                LoginPanel.instance.setupDialog(this.activity, this.dialog);
                return;
            }
            return;
        }
        LocalizedToast.showToast("Neo_Registration_Close", this.activity);
    }
}
