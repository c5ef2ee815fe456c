/*
 * Saves the guide being written as a local draft. The adapter contents are synced, serialized with
 * Gson and stored in preferences, and then a localized success toast is shown.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;

import java.util.List;

public final class SaveGuideClickListener implements View.OnClickListener {
    public final GuideWriteDialog owner;

    public SaveGuideClickListener(GuideWriteDialog guideWriteDialog) {
        this.owner = guideWriteDialog;
    }

    @Override
    public final void onClick(View view) {
        // Syncing runs before items is read, so the saved list reflects the adapter's synced
        // contents.
        this.owner.adapter.syncContents();
        List mData = this.owner.adapter.items;
        // A draft is stored only for a new guide; when guideInfo is set the click syncs and saves
        // nothing.
        if (this.owner.guideInfo == null) {
            Context context = this.owner.context;
            GsonHelper gsonHelper = GsonHelper.instance;
            PrefsUtil.saveStringPreference(context, "NEO_GUIDE", "SAVE_GUIDE", new Gson().toJson(mData));
            ToastHelper.toast(this.owner.context, NeoLanguageData.getInstance().getString("Neo_guide_save_successed_tip"));
        }
    }
}
