/*
 * Each run notifies one insert at the current end position, then reposts itself on the adapter's
 * handler after 200 ms.
 */
package app.ui;

public final class ItemInsertTask implements Runnable {

    public final GuideAdapter adapterHolder;

    public ItemInsertTask(GuideAdapter adapter) {
        adapterHolder = adapter;
    }

    @Override
    public final void run() {
        adapterHolder.notifyItemInserted(adapterHolder.getItemCount());
        adapterHolder.handler.postDelayed(this, 200L);
    }

}
