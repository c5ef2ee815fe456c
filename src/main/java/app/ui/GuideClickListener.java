/*
 * On click, opens a confirmation dialog with the localized guide text and attaches a refresh
 * callback built from this listener. The confirm action can then reach the data and index this
 * listener holds.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.module.guide.data.GuideData;

public final class GuideClickListener implements View.OnClickListener {
    public final int index;
    public final GuideData data;

    public final GuideListAdapter owner;

    /**
     * onClick does not read data and index; they travel with this listener into the callback.
     */
    public GuideClickListener(GuideListAdapter owner, GuideData data, int index) {
        this.owner = owner;
        this.data = data;
        this.index = index;
    }

    @Override
    public final void onClick(View v) {
        GuideConfirmDialog dialog = new GuideConfirmDialog(owner.context);
        dialog.message = NeoLanguageData.getInstance().getString("Neo_guide_text1");
        dialog.callback = new GuideRefreshCallback(this);
        dialog.show();
    }
}
