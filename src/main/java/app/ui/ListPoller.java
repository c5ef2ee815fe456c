/*
 * Runnable that, for each index of the list, posts an ItemRunnable to the UI thread and then
 * sleeps for two seconds.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import java.util.List;

public final class ListPoller implements Runnable {
    public final PollOwner owner;
    public final List items;

    public ListPoller(PollOwner owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public final void run() {
        // The size is read on every pass. A failure or interrupt at one index is printed and the
        // loop moves on to the next.
        for (int i = 0; i < items.size(); i++) {
            try {
                ThreadUtil.runInUiThread(new ItemRunnable(this, i));
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
