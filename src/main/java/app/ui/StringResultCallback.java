/*
 * Forwards a result to the UI thread as a GuideListUpdater after casting it to String, so a
 * non-null result of any other type throws ClassCastException on the calling thread.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class StringResultCallback implements Callback3 {
    public final GuideFragment fragment;


    public StringResultCallback(GuideFragment gFragment) {

        this.fragment = gFragment;

    }


    @Override
    public final void callback(Object obj) {

        ThreadUtil.runInUiThread(new GuideListUpdater(this, (String) obj));

    }

}
