/*
 * On click, saves the current value of NeoUtils.getTimes(false) as a string preference under
 * init_update, then dismisses the dialog.
 */
package app.ui;

import android.app.Dialog;
import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.module.NeoManager;

public final class InitUpdateClickListener implements View.OnClickListener {
    public final Dialog dialog;

    public InitUpdateClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * 点击时保存更新时间并关闭对话框
     */
    @Override
    public final void onClick(View view){
        long times = NeoUtils.getTimes(false);
        // The long becomes text through concatenation, so 12345 is stored as "12345".
        PrefsUtil.saveStringPreference(NeoManager.getInstance().getContext(), "init_update", "init_update", "" + times);
        dialog.dismiss();
    }
}
