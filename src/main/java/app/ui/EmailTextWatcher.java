/*
 * Rebuilds the email autocomplete list of an EmailRegisterDialog on every text change. When the
 * input has an "@" after at least one character, the part before the first "@" goes to
 * EmailSuggestions.generateEmailAddresses. Its results refill the dialog's shared suggestion list,
 * and a new SimpleArrayAdapter over that list is set on the email field.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.AutoCompleteTextView;

import com.fenlevo.neosdk.base.ResUtil;

import java.util.List;

public final class EmailTextWatcher implements TextWatcher {

    public final EmailRegisterDialog owner;

    public EmailTextWatcher(final EmailRegisterDialog dialog) {
        this.owner = dialog;
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String current = s.toString();
        AutoCompleteTextView view = owner.emailEdit;
        // The shared list is emptied on every change, even when the height check below fails and
        // no new adapter is set.
        owner.emailSuggestions.clear();
        final EmailRegisterDialog dialog = owner;
        // Suggestions refresh only when both fields are positive and screenHeight / visibleHeight is
        // below 2.2, e.g. 2000/1000 = 2.0 passes and 2400/1000 does not.
        if (dialog.visibleHeight > 0 && dialog.screenHeight > 0
                && dialog.screenHeight * 1.0d / dialog.visibleHeight < 2.2d) {
            // A result above 0 needs at least one character before "@", so "@x" gives no
            // suggestions while "ab@x" passes "ab".
            if (current.indexOf("@") > 0) {
                String prefix = current.split("@")[0];
                List generated =
                        EmailSuggestions.generateEmailAddresses(prefix);
                owner.emailSuggestions.addAll(generated);
            }
            ResUtil.getInstance(dialog.activity);
            view.setAdapter(
                    new SimpleArrayAdapter(dialog.activity, dialog.emailSuggestions));
        }
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    public final void afterTextChanged(Editable s) {}
}
