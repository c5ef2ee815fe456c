/*
 * Receives a result list on any thread and passes it to an ItemListUpdateTask, so the ItemListView
 * update runs on the UI thread.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import java.util.List;

public final class ListCallbackAdapter2 implements Callback2 {
    public final ItemListView owner;

    public ListCallbackAdapter2(ItemListView itemListView) {
        this.owner = itemListView;
    }

    @Override
    public final void callback(Object obj) {
        List list = (List) obj;
        ThreadUtil.runInUiThread(new ItemListUpdateTask(this, list));
    }
}
