/*
 * Handles the notice confirm click. It stores the notice-shown time, converts the owner task's
 * JSON string to a map and passes it to the outer owner's onInitSuccess, then dismisses the
 * dialog.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;

public final class NoticeConfirmListener2 implements View.OnClickListener {
    public final NoticeDialogTask owner;
    public final Dialog dialog;

    public NoticeConfirmListener2(NoticeDialogTask owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NeoPreferencesUtils.setShowNoticeTime();
        owner.owner.onInitSuccess(NeoUtils.StringToMap(owner.json));
        dialog.dismiss();
    }
}
