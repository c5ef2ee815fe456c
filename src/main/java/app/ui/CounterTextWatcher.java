/*
 * After each edit, shows the text length against a fixed limit of 40 in the owner's lengthText,
 * for example "12/40".
 */
package app.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public final class CounterTextWatcher implements TextWatcher {
    public final GuideWriteViewHolder2 owner;

    public CounterTextWatcher(GuideWriteViewHolder2 owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence sequence, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Empty or null text shows "0/40" directly. The count is not capped, so 45 characters
        // display "45/40".
        if (!TextUtils.isEmpty(editable)) {
            int length = editable.length();
            this.owner.lengthText.setText(length + "/40");
        } else {
            this.owner.lengthText.setText("0/40");
        }

    }
}
