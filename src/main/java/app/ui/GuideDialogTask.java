/*
 * Runnable that, given a non-null GuideInfo, builds a GuideWriteDialog on the context reached
 * through the owning callback's owner. It attaches the info and a DelegatingCallback that wraps
 * this task, then shows the dialog.
 */
package app.ui;

import com.fenlevo.neosdk.module.guide.data.GuideInfo;

public final class GuideDialogTask implements Runnable {
    public final GuideInfo info;
    public final GuideInfoCallback3 owner;

    public GuideDialogTask(GuideInfoCallback3 guideInfoCallback3, GuideInfo guideInfo) {
        this.owner = guideInfoCallback3;
        this.info = guideInfo;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // A null GuideInfo shows nothing and calls no callback.
        if (this.info != null) {
            GuideWriteDialog guideWriteDialog = new GuideWriteDialog(this.owner.owner.context);
            guideWriteDialog.guideInfo = this.info;
            guideWriteDialog.setCallBack(new DelegatingCallback(this));
            guideWriteDialog.show();
        }
    }
}
