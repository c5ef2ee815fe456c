/*
 * Flips the owning AgreementView's checked flag on each click and swaps the check box background
 * to the matching bitmap: the "neo_check_on" image when it becomes checked and "neo_check_no" when
 * it becomes unchecked.
 */
package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.fenlevo.neosdk.base.ResUtil;

public final class AgreementToggleListener implements View.OnClickListener {

    public final AgreementView owner;
    public AgreementToggleListener(AgreementView view) {
        this.owner = view;
    }

    @Override
    public final void onClick(View v) {
        // owner.checked holds the state and the image only mirrors it, so any code that reads the
        // flag sees the new value as soon as this click returns.
        if (owner.checked) {
            owner.checked = false;
            owner.checkView.setBackground(new BitmapDrawable(owner.context.getResources(), ResUtil.getBitmap(owner.context, "fenlevo/img/neo_check_no")));
            
        } else {
            owner.checked = true;
            owner.checkView.setBackground(new BitmapDrawable(owner.context.getResources(), ResUtil.getBitmap(owner.context, "fenlevo/img/neo_check_on")));
            
        }
    }
}
