/*
 * Validates a written guide before submission. It pulls current edits into the adapter and refuses
 * with a toast if any content block is empty. Otherwise it opens a category selection dialog whose
 * listener is a ForwardingCallback wrapping this listener.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.module.guide.data.GuideContent;

import java.util.List;

public final class GuideSubmitClickListener implements View.OnClickListener {
    public final GuideWriteDialog owner;

    public GuideSubmitClickListener(GuideWriteDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // syncContents is called before items is read below.
        owner.adapter.syncContents();

        // 检查内容是否完整
        GuideWriteDialog dialog = owner;
        List<GuideContent> contents = dialog.adapter.items;
        boolean hasEmptyContent = false;
        // The scan stops at the first empty entry. An empty items list passes and goes straight to
        // category selection.
        for (int i = 0; i < contents.size(); i++) {
            if (TextUtils.isEmpty(contents.get(i).getContent())) {
                hasEmptyContent = true;
                break;
            }
        }
        if (hasEmptyContent) {
            ToastHelper.toast(dialog.context,
                    NeoLanguageData.getInstance().getString("Neo_guide_text7"));
            return;
        }

        GuideCategoryDialog2 selectDialog = new GuideCategoryDialog2(owner.context);
        // The listener is set before show so the dialog can report its selection back through this
        // click listener.
        selectDialog.listener = new ForwardingCallback(this);
        selectDialog.show();
    }
}
