/*
 * Click handler for the report dialog's submit button that validates input and starts the report
 * request.
 */
package app.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.module.guide.data.ReportType;

import java.util.List;

public final class ReportSubmitListener implements View.OnClickListener {
    public final GuideReportDialog dialog;

    public ReportSubmitListener(GuideReportDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Nothing happens unless the dialog has both a listener and a guide.
        if (this.dialog.listener != null && this.dialog.guideInfo != null) {
            String reason = this.dialog.otherReasonInput.getText().toString().trim();
            // The reason is trimmed first, so input made only of spaces counts as empty and only
            // shows the localized prompt toast.
            if (TextUtils.isEmpty(reason)) {
                ToastHelper.toast(this.dialog.context, NeoLanguageData.getInstance().getString("Neo_guide_input_report_reason_tip"));
                return;
            }

            String reportId = this.dialog.guideInfo.getGuideId();
            int selectedIndex = this.dialog.listener.selectedPosition;

            List reasons = this.dialog.reasons;
            // The selected position must be below the list size. For example, position 3 in a list
            // of 3 reasons sends nothing.
            if (reasons != null && reasons.size() > selectedIndex) {
                ReportType reportType = (ReportType) this.dialog.reasons.get(selectedIndex);
                Context context = this.dialog.context;
                // The report runs on a background thread, and its result comes back through a
                // StringCallback2 that wraps this listener.
                ThreadUtil.runInSubThread(new ReportGuideTask(context, reportId, reportType.getType(), reason, new StringCallback2(this)));
            }
        }
    }
}
