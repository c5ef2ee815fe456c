/*
 * Handles the confirm button of the guide confirmation dialog. It runs the dialog's callback if
 * one is set, then always dismisses the dialog.
 */
package app.ui;

import android.view.View;

public final class ConfirmClickListener2 implements View.OnClickListener {
    public final GuideConfirmDialog owner;

    public ConfirmClickListener2(GuideConfirmDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        VoidCallback callback = owner.callback;
        if (callback != null) {
            callback.onComplete();
        }
        owner.dismiss();
    }
}
