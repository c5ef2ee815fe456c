/*
 * Handles the confirm button of the category picker. It reads the adapter's selected row and
 * toasts a localized hint when none is chosen. Otherwise it passes the chosen category id, the
 * owning write dialog's content list and its guide id to GuideUtils.uploadGuideImages, then closes
 * the picker.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.module.guide.data.GuideCategory;
import com.fenlevo.neosdk.module.guide.data.GuideInfo;

import java.util.List;

public final class CategoryConfirmClickListener implements View.OnClickListener {
    public final GuideCategoryDialog2 dialog;

    public CategoryConfirmClickListener(GuideCategoryDialog2 guideCategoryDialog2) {
        this.dialog = guideCategoryDialog2;
    }

    @Override
    public final void onClick(View view) {
        int position = this.dialog.adapter.selectedPosition;
        // A negative selectedPosition means no row is selected. The toast is shown and the picker
        // stays open.
        if (position < 0) {
            ToastHelper.toast(this.dialog.context, NeoLanguageData.getInstance().getString("Neo_guide_selecte_category_tip"));
            return;
        }
        // With a null category list, or a position at or past its size, nothing happens and the
        // dialog is not dismissed either.
        if (this.dialog.categories != null && this.dialog.categories.size() > position) {
            GuideCategory category = (GuideCategory) this.dialog.categories.get(position);
            EmptyCallbackMarker listener = this.dialog.listener;
            if (listener != null) {
                int categoryId = category.getCategoryId();
                // Submit the written guide content under the chosen category
                ForwardingCallback selectedCallback = (ForwardingCallback) listener;
                GuideWriteDialog writeDialog = selectedCallback.target.owner;
                List contents = writeDialog.adapter.items;
                GuideInfo guideInfo = writeDialog.guideInfo;
                // With no guideInfo, the upload receives a null guide id.
                String guideId = guideInfo == null ? null : guideInfo.getGuideId();
                GuideUtils.uploadGuideImages(selectedCallback.target.owner.context, guideId, categoryId, contents);
            }
            // Dismissal follows the upload call and also happens when listener is null.
            this.dialog.dismiss();
        }
    }
}
