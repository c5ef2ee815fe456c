/*
 * A dialog button listener that only dismisses the dialog it was pressed on, whichever button it
 * was.
 */
package com.fenlevo.neosdk.module;

import android.content.DialogInterface;

public final class DialogDismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
