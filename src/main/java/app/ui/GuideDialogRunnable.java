/*
 * When guide info is present, builds a GuideContentDialog from the owner's host context, gives it
 * the info and a BridgeCallback wrapping this runnable, and shows it; null info does nothing.
 */
package app.ui;

import com.fenlevo.neosdk.module.guide.data.GuideInfo;

public final class GuideDialogRunnable
implements Runnable {
    public final GuideController owner;
    public final GuideInfo guideInfo;

    public GuideDialogRunnable(GuideController guideController, GuideInfo guideInfo) {
        this.owner = guideController;
        this.guideInfo = guideInfo;
    }

    @Override
    public final void run() {
        if (this.guideInfo != null) {
            GuideContentDialog guideContentDialog = new GuideContentDialog(this.owner.host.context);
            guideContentDialog.guideInfo = this.guideInfo;
            guideContentDialog.setCallBack(new BridgeCallback(this));
            guideContentDialog.show();
        }
    }
}
