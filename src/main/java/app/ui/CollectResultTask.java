/*
 * Updates the guide's collected state when a collect request reports "success". Any other result,
 * including null, changes nothing.
 */
package app.ui;

import android.text.TextUtils;

public final class CollectResultTask implements Runnable {
    public final ThreadCallback owner;
    public final String result;

    public CollectResultTask(ThreadCallback owner, String result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        if (TextUtils.equals("success", result)) {
            ThreadCallback owner = this.owner;
            // Marks the entry at owner.index as collected before the text refresh, so the
            // refreshed label reads the new state. Flag 2 is then set to true in ToggleState.
            owner.holder.owner.guideInfo.setCollect(owner.index);
            this.owner.holder.owner.updateLikeCollectText();
            ToggleState.getInstance().setFlag(2, true);
        }
    }
}
