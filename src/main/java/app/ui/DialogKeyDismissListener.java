/*
 * Handles the back key on a dialog. On the first press (repeat count 0) it hides the given layout
 * and passes the dialog to LoginDialog's setupDialog. Because it returns false, the key event is
 * not consumed and default handling still runs.
 */
package app.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 *  对话框返回键监听器
 *  按下返回键时隐藏布局并重新设置登录对话框
 */

public final class DialogKeyDismissListener implements DialogInterface.OnKeyListener{

    public final RelativeLayout layout;
    public final Dialog dialog;

    public DialogKeyDismissListener(RelativeLayout layout, Dialog dialog) {
        this.layout = layout;
        this.dialog = dialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            layout.setVisibility(View.GONE);
            LoginDialog.getInstance().setupDialog(this.dialog);
        }
        return false;
    }
}
