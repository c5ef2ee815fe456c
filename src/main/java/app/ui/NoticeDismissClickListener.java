/*
 * When the notice's button is clicked, records the notice show time and reports init success with
 * the stored JSON as a map. Then it closes the dialog.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;

public final class NoticeDismissClickListener implements View.OnClickListener {
    public final ScrollBottomTouchListener owner;

    public NoticeDismissClickListener(ScrollBottomTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        NeoPreferencesUtils.setShowNoticeTime();
        owner.owner.owner.onInitSuccess(NeoUtils.StringToMap(this.owner.owner.json));
        this.owner.dialog.dismiss();
    }
}
