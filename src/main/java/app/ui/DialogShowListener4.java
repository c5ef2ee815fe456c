package app.ui;

import android.content.DialogInterface;

/**
 * Sets the tips text when the dialog appears.
 */
public final class DialogShowListener4 implements DialogInterface.OnShowListener {
    public final TipsDialog owner;

    public DialogShowListener4(TipsDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // tipsText is read at show time, so changes made before show() are displayed.
        owner.tipsContent.setText(owner.tipsText);
    }
}
