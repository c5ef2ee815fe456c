/*
 * Handles the confirm button of a notice dialog. It records the notice-shown time, converts the
 * owning task's JSON string to a map and passes it to the owner's onInitSuccess, and only then
 * dismisses the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;

public final class DialogConfirmListener implements View.OnClickListener {
    public final Dialog dialog;
    public final NoticeDialogTask owner;

    public DialogConfirmListener(NoticeDialogTask noticeDialogTask, Dialog dialog) {
        this.owner = noticeDialogTask;
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        NeoPreferencesUtils.setShowNoticeTime();
        this.owner.owner.onInitSuccess(NeoUtils.StringToMap(this.owner.json));
        this.dialog.dismiss();
    }
}
