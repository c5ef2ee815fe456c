/*
 * Hands the stored list to the guide list loader's callback when run, so a list built elsewhere
 * can be delivered on the posting thread.
 */
package app.ui;

import java.util.ArrayList;
import java.util.List;

public final class ListCallbackRunnable implements Runnable {

    public final GuideListLoader owner;

    public final List list;

    public ListCallbackRunnable(GuideListLoader guideListLoader, ArrayList arrayList) {
        this.owner = guideListLoader;
        this.list = arrayList;
    }

    @Override
    public final void run() {
        this.owner.callback.callback(this.list);

    }
}
