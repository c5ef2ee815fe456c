/*
 * Confirms the notice dialog. It records the notice display time, converts the task's JSON string
 * to a map and reports init success to the task's owner, then closes the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;

public final class NoticeConfirmListener implements View.OnClickListener {

    public final NoticeDialogTask owner;
    public final Dialog dialog;

    public NoticeConfirmListener(NoticeDialogTask noticeDialogTask, Dialog dialog) {
        this.owner = noticeDialogTask;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        NeoPreferencesUtils.setShowNoticeTime();

        NoticeDialogTask noticeDialogTask = this.owner;
        noticeDialogTask.owner.onInitSuccess(NeoUtils.StringToMap(noticeDialogTask.json));
        this.dialog.dismiss();

    }
}
