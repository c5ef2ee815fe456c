/*
 * Click handler for the country dropdown in BindDialogView: it swaps the dropdown's background to
 * the dropup bitmap and then opens the view's auto-hint popup.
 */
package app.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenlevo.neosdk.base.ResUtil;

public final class DropUpClickListener3 implements View.OnClickListener {
    public final BindDialogView owner;

    public DropUpClickListener3(BindDialogView bindDialogView) {
        this.owner = bindDialogView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        // The bitmap is loaded from SDK resources on each click and wrapped with the activity's
        // resources so it takes their density.
        this.owner.countryDropdownView.setBackground(new BitmapDrawable(this.owner.activity.getResources(), ResUtil.getBitmap(this.owner.activity, "fenlevo/img/dropup")));
        BindDialogView bindDialogView = this.owner;
        RelativeLayout hiddenContainer = bindDialogView.hiddenContainer;
        bindDialogView.showAutoHintPopup();
    }
}
