package app.ui;

import android.text.TextUtils;

/**
 * Acts only on the exact status "success": it marks the requested item liked, refreshes the list
 * and sets thumbs flag 1. Any other status, including null, does nothing.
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

            this.owner.owner.guideListFragment.listAdapter.setLike(this.owner.requestCode);

            this.owner.owner.guideListFragment.refresh();

            ThumbsState.getInstance().setFlag(1, true);

        }

    }

}
