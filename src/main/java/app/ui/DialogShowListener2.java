/*
 * When the report dialog appears, puts the guide author in the title view, builds the report
 * reason adapter from the dialog's context and reasons, and attaches it to the recycler view.
 */
package app.ui;

import android.content.DialogInterface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DialogShowListener2 implements DialogInterface.OnShowListener {
    public final TextView titleView;
    public final RecyclerView recyclerView;
    public final GuideReportDialog owner;

    public DialogShowListener2(GuideReportDialog guideReportDialog, TextView textView, RecyclerView recyclerView) {
        this.owner = guideReportDialog;
        this.titleView = textView;
        this.recyclerView = recyclerView;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        this.titleView.setText(this.owner.guideInfo.getAuthor());
        GuideReportDialog guideReportDialog = this.owner;
        // The adapter is stored on the dialog's listener field first, so the recycler view and any
        // later reader of that field share this one instance.
        guideReportDialog.listener = new GuideReportTypeAdapter(guideReportDialog, guideReportDialog.context, guideReportDialog.reasons);
        this.recyclerView.setAdapter(this.owner.listener);
    }
}
