/*
 * Sets focusability, both normal and in touch mode, on the builder's email and phone inputs to a
 * single value.
 */
package app.ui;

import android.view.View;

public final class FocusToggleTask implements Runnable {
    public final boolean focusable;
    public final LoginDialogBuilder2 builder;

    public FocusToggleTask(LoginDialogBuilder2 builder2, boolean focusable) {
        this.builder = builder2;
        this.focusable = focusable;
    }

    @Override
    public final void run() {
        View emailInput = builder.emailInput;
        // Each input is null-checked on its own, so a builder that has created only one of the two
        // fields is still handled.
        if (emailInput != null) {
            emailInput.setFocusable(focusable);
            builder.emailInput.setFocusableInTouchMode(focusable);
        }
        View phoneInput = builder.phoneInput;
        if (phoneInput != null) {
            phoneInput.setFocusable(focusable);
            builder.phoneInput.setFocusableInTouchMode(focusable);
        }

    }

}
