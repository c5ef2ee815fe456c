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
        SecretScoreAdapter adapter = runnable.owner.owner;
        // Adds the item at position to the adapter.
        SecretScoreData.ListDTO item = (SecretScoreData.ListDTO) runnable.items.get(position);
        adapter.add(item);
        SecretScoreAdapter adapter2 = owner.owner.owner;
        // Then schedules the adapter's clickCallback on its handler 1000 ms (one second) later.
        adapter2.handler.postDelayed(adapter2.clickCallback, 1000L);
    }
}
