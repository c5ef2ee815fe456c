/*
 * Text watcher that shows the owner's clear button while the field holds text and hides it when
 * the field is empty; only onTextChanged does anything.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class VisibilityTextWatcher implements TextWatcher {
    public final InputFieldView owner;

    public VisibilityTextWatcher(InputFieldView inputFieldView) {
        this.owner = inputFieldView;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // 0 and 8 are View.VISIBLE and View.GONE, so an empty field also removes the button from
        // the layout.
        this.owner.clearButton.setVisibility(charSequence.length() > 0 ? 0 : 8);
    }
}
