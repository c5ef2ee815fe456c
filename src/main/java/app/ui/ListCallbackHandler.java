/*
 * Callback3 that receives a category list result on any thread and runs a GuideCategoryLoader,
 * built with this handler and the list, on the UI thread. The result must be a List.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import java.util.List;

public final class ListCallbackHandler implements Callback3 {
    public final GuideCategoryShowListener presenter;

    public ListCallbackHandler(GuideCategoryShowListener pc1) {
        this.presenter = pc1;
    }

    @Override
    public void callback(Object o) {
        List categories = (List) o;
        ThreadUtil.runInUiThread(new GuideCategoryLoader(this, categories));
    }
}
