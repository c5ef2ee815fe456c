/*
 * On save, calls the adapter's syncContents and then reads its items. When the dialog has no
 * guideInfo, it stores those items as JSON through PrefsUtil under NEO_GUIDE / SAVE_GUIDE, then
 * dismisses the dialog.
 */
package app.ui;

import android.content.Context;
import android.view.View;

import com.google.gson.Gson;

import java.util.List;

public final class GuideSaveClickListener implements View.OnClickListener {
    public final GuideWriteDialog host;

    public GuideSaveClickListener(GuideWriteDialog host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        GuideWriteDialog h = this.host;
        // Called before items is read, so the saved list includes whatever syncContents writes
        // back.
        h.adapter.syncContents();
        GuideWriteDialog dialog = this.host;
        List dataList = dialog.adapter.items;
        // When guideInfo is set nothing is saved, but the dialog is still dismissed.
        if (dialog.guideInfo == null) {
            Context ctx = dialog.context;
            String content = new Gson().toJson(dataList);
            PrefsUtil.saveStringPreference(ctx, "NEO_GUIDE", "SAVE_GUIDE", content);
        }
        this.host.dismiss();
    }
}
