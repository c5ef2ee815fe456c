/*
 * On tap, asks the user to confirm delisting a guide. It opens a GuideConfirmDialog with the
 * localised prompt and sets a GuideLoadAction built from this listener, which holds the guide and
 * its list position, as the dialog's callback.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.module.guide.data.GuideData;

public final class DelistConfirmClickListener implements View.OnClickListener {
    public final GuideListAdapter owner;
    public final GuideData guide;
    public final int position;

    public DelistConfirmClickListener(GuideListAdapter adapter, GuideData guide, int position) {
        this.owner = adapter;
        this.guide = guide;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        GuideConfirmDialog confirmDialog = new GuideConfirmDialog(this.owner.context);
        confirmDialog.message = NeoLanguageData.getInstance().getString("Neo_guide_delist_twice_tip");
        confirmDialog.callback = new GuideLoadAction(this);
        confirmDialog.show();
    }
}
