/*
 * When run with a non-null list, builds a GuideReportDialog on the context reached through
 * owner.owner.holder. It gives the dialog that holder's guideInfo, with the list as its reasons,
 * and shows it. A null list does nothing.
 */
package app.ui;

import java.util.List;

public final class ShowDialogTask implements Runnable {
    public final ListCallback owner;
    public final List data;

    public ShowDialogTask(ListCallback owner, List data) {
        this.owner = owner;
        this.data = data;
    }

    @Override
    public final void run() {
        if (null != this.data) {
            GuideReportDialog guideReportDialog = new GuideReportDialog(
                    owner.owner.holder.context);
            guideReportDialog.guideInfo = owner.owner.holder.guideInfo;
            guideReportDialog.reasons = this.data;
            guideReportDialog.show();

        }
    }
}
