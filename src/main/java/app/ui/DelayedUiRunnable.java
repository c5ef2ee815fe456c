package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import java.util.List;

/**
 * Background task that posts one UI task per list entry, two seconds apart.
 */
public final class DelayedUiRunnable implements Runnable {
    public final CheckValueDialog owner;
    public final List items;

    /**
     * @param checkValueDialog The dialog that owns the entries.
     * @param itemList The entries to handle one after another.
     */
    public DelayedUiRunnable(CheckValueDialog checkValueDialog, List itemList) {
        this.owner = checkValueDialog;
        this.items = itemList;
    }

    @Override
    public void run() {
        // It must run off the UI thread, because it sleeps. Each entry is posted and then followed
        // by a 2 s pause, so 3 entries take about 6 s.
        for (int i = 0; i < items.size(); i++) {
            try {
                int finalI = i;
                ThreadUtil.runInUiThread(new ScoreItemAdder(this, finalI));
                Thread.sleep(2000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }
}
