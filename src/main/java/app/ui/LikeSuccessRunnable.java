package app.ui;

import android.text.TextUtils;

/**
 * Acts only on the exact status "success": it stores the requested like state in the shown guide,
 * refreshes its buttons and sets thumbs flag 1. Any other status, including null, does nothing.
 */
public final class LikeSuccessRunnable implements Runnable {
    public final UiThreadCallback owner;

    public final String status;


    public LikeSuccessRunnable(UiThreadCallback uCallback, String str) {

        this.owner = uCallback;

        this.status = str;

    }


    @Override
    public final void run() {

        if (TextUtils.equals("success", this.status)) {

            this.owner.holderObj.holder.guideInfo.setLike(this.owner.requestCode);

            this.owner.holderObj.holder.updateLikeCollectText();

            ToggleState.getInstance().setFlag(1, true);

        }

    }

}
