/*
 * Refreshes the email suggestions of the owner LoginPanel on each text change. emailHistory is
 * always cleared first. When the ratio gate passes and the text has '@' after its first character,
 * suggestions for the part before '@' are added, and then a new adapter over emailHistory is set.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenlevo.neosdk.base.ResUtil;

public final class EmailAutoCompleteWatcher implements TextWatcher {
    public final LoginPanel owner;

    public EmailAutoCompleteWatcher(LoginPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        String charSequence_s = charSequence.toString();
        owner.emailHistory.clear();
        // For example, countdown 4 and retryCount 2 give 2.0 and pass. Countdown 5 gives 2.5, so
        // no new adapter is set.
        if (owner.retryCount > 0 && owner.countdown > 0 && ((double) owner.countdown) * 1.0d / ((double) owner.retryCount) < 2.2d) {
            if (charSequence_s.indexOf("@") > 0) {
                String[] str = charSequence_s.split("@");
                owner.emailHistory.addAll(EmailSuggestions.generateEmailAddresses(str[0]));
            }
            ResUtil.getInstance(owner.activity);
            owner.emailInput.setAdapter(new SimpleArrayAdapter(owner.activity, owner.emailHistory));
        }
    }
}
