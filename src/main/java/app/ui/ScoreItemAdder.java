/*
 * When run, adds the score entry at a fixed position of the owner's item list to the guide
 * adapter, then schedules the adapter's click callback on its handler one second later.
 */
package app.ui;

import com.ixsazo.neo_user.data.SecretScoreData;

public final class ScoreItemAdder implements Runnable {
    public final DelayedUiRunnable owner;
    public final int position;

    public ScoreItemAdder(DelayedUiRunnable delayedUiRunnable, int index) {
        this.owner = delayedUiRunnable;
        this.position = index;
    }

    @Override
    public final void run() {
        DelayedUiRunnable runnable = owner;
        GuideAdapter adapter = runnable.owner.adapter;
        // position must be a valid index into the owner's items, or this throws before anything is
        // added.
        SecretScoreData.ListDTO item = (SecretScoreData.ListDTO) runnable.items.get(position);
        adapter.add(item);
        GuideAdapter adapter2 = owner.owner.adapter;
        adapter2.handler.postDelayed(adapter2.clickCallback, 1000L);
    }
}
