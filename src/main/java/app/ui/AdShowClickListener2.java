/*
 * On click, builds a ServerStatusTask from the shared MaintenanceDialog, the activity of the host
 * builder's presenter, and the ad unit and time captured at construction, then passes it to
 * ThreadUtil.checkThread.
 */
package app.ui;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

public final class AdShowClickListener2 implements View.OnClickListener{
    public final ServerListBuilder2 host;
    public final long timeMillis;
    public final String adUnit;

    public AdShowClickListener2(ServerListBuilder2 builder, long time, String str) {
        host = builder;
        timeMillis = time;
        adUnit = str;
    }

    @Override
    public final void onClick(View view){
        Log.d("devlog","ad show3");
        MaintenanceDialog dialog = MaintenanceDialog.getInstance();
        Activity activity = host.presenter.activity;
        long time = timeMillis;
        String str = adUnit;
        // The false and true flags are the same for every click from this listener.
        ServerStatusTask task = new ServerStatusTask(dialog, activity, false, str, time, true);
        ThreadUtil.checkThread(task);
    }
}
