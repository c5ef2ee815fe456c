/*
 * Shows the owning fragment's clear button only while the watched text is non-empty. It ignores
 * the before and after hooks.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

public final class ClearButtonVisibilityWatcher implements TextWatcher {
    public final GuideListFragment owner;

    public ClearButtonVisibilityWatcher(GuideListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // 0 is View.VISIBLE and 8 is View.GONE. For example, typing "ab" shows the button and
        // deleting back to "" hides it.
        this.owner.clearButton.setVisibility(charSequence.length() > 0 ? 0 : 8);
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
