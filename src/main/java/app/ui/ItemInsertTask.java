package app.ui;

public final class ItemInsertTask implements Runnable {

    public final SecretScoreAdapter adapterHolder;

    public ItemInsertTask(SecretScoreAdapter adapter) {
        adapterHolder = adapter;
    }

    @Override
    public final void run() {
        adapterHolder.notifyItemInserted(adapterHolder.getItemCount());
        // Reposts itself every 200 ms, so it keeps running until its callbacks are removed from
        // the handler.
        adapterHolder.handler.postDelayed(this, 200L);
    }

}
