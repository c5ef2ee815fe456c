/*
 * Closes the bind claim dialog on click, but only when onCheck with key "claim" returns false;
 * otherwise the click is ignored.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;

public final class ClaimClickListener3 implements View.OnClickListener {
    public final BindClaimDialog holder;

    public ClaimClickListener3(BindClaimDialog bindClaimDialog) {
        this.holder = bindClaimDialog;
    }

    @Override
    public void onClick(View v) {
        if (!NeoUtils.onCheck("claim", holder.activity, true)) {
            holder.dismiss();
        }
    }
}
