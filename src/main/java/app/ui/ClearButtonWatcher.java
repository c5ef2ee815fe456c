/*
 * Shows the owner fragment's clear button while the watched text has content and hides it again
 * once the text is empty.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class ClearButtonWatcher implements TextWatcher {
    public final GuideListFragment2 owner;

    public ClearButtonWatcher(GuideListFragment2 guideListFragment) {
        this.owner = guideListFragment;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // Visibility 0 is View.VISIBLE and 8 is View.GONE; typing one character gives length 1 and
        // shows the button, and deleting it gives 0 and removes the button from layout.
        this.owner.clearButton.setVisibility(charSequence.length() > 0 ? 0 : 8);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
