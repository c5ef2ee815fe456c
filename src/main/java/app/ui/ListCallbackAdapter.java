/*
 * Casts the received result to a List and posts a ListDialogTask carrying it to the UI thread; a
 * non-List result throws ClassCastException here.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import java.util.List;

public final class ListCallbackAdapter
implements Callback2 {
    public final GuideListLoader owner;

    public ListCallbackAdapter(GuideListLoader guideListLoader) {
        this.owner = guideListLoader;
    }

    @Override
    public final void callback(Object object) {
        List list = (List)object;
        ThreadUtil.runInUiThread(new ListDialogTask(this, list));
    }
}
