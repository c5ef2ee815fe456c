/*
 * Enables the owning dialog's OK button only while the typed text, once trimmed, is exactly
 * Confirm, confirm or CONFIRM, and redraws the button's background to match after every edit.
 */
package app.ui;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.fenlevo.neosdk.base.NeoUtils;

public final class ConfirmTextWatcher implements TextWatcher {

    public final AccountTransferDialog owner;
    public final int cornerRadius;

    public ConfirmTextWatcher(AccountTransferDialog accountTransferDialog, int i) {
        this.owner = accountTransferDialog;
        this.cornerRadius = i;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // Trimming first means " Confirm " is accepted, while mixed case such as "cOnfirm" matches
        // none of the three checks.
        boolean validFlag = !TextUtils.isEmpty(editable) && "Confirm".equals(editable.toString().trim());
        boolean lowercaseFlag = !TextUtils.isEmpty(editable) && "confirm".equals(editable.toString().trim());
        boolean allLowercaseFlag = !TextUtils.isEmpty(editable) && "CONFIRM".equals(editable.toString().trim());
        if (validFlag || lowercaseFlag || allLowercaseFlag) {
            this.owner.okButton.setClickable(true);
            // The enabled look is built from the main_color resource and the cornerRadius given at
            // construction.
            this.owner.okButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.owner.context, "main_color"), Color.parseColor("#696969"), 1, this.cornerRadius));
            return;
        }
        // Any other text, including empty input, makes the button unclickable and gives it the
        // neo_backgroud_color look.
        this.owner.okButton.setClickable(false);
        this.owner.okButton.setBackground(NeoUtils.createRectangleDrawable(NeoUtils.getColor(this.owner.context, "neo_backgroud_color"), -1, 0, this.cornerRadius));
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }
}
