/*
 * Receives server-list results for a ServerListPresenter and turns them into UI work. Each list
 * success or failure first dismisses the loading view when one exists. Successes post a builder
 * runnable to the activity's UI thread, failures toast the error text, and connect results are
 * only logged.
 */
package app.ui;

import android.app.Activity;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.callback.ServersCallBack;

public final class ServerListCallback implements ServersCallBack {
    public final ServerListPresenter dialog;

    public ServerListCallback(ServerListPresenter dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onServersListSuccess(String result) {
        NeoLog.i("DEMO:拉取成功!" + result);
        if (dialog.loadingHelper != null) {
            dialog.loadingHelper.dismissLoading();
        }
        // serverFilter selects the builder: "all" uses ServerListBuilder, "1" uses
        // ServerListBuilder2, and any other integer uses ServerInfoUiTask. A value that is neither
        // "all" nor an integer makes Integer.valueOf throw NumberFormatException.
        if ("all".equals(dialog.serverFilter)) {
            NeoLog.i("进入了ServerList!");
            dialog.activity.runOnUiThread(new ServerListBuilder(dialog, result));
            return;
        }
        switch (Integer.valueOf(dialog.serverFilter)) {
            case 1:
                NeoLog.i("进入了111123   ServerList!");
                dialog.activity.runOnUiThread(new ServerListBuilder2(dialog, result));
                break;
            default:
                NeoLog.i("ServerInfo!");
                // runOnUiThread runs the task at once when called on the UI thread, so only then
                // does this catch cover exceptions from the task itself; otherwise it covers only
                // the posting.
                try {
                    dialog.activity.runOnUiThread(new ServerInfoUiTask(dialog, result));
                } catch (Exception e) {
                    NeoLog.e("ERROR", e);
                }
                break;
        }
    }

    @Override
    public void onServersListFail(int i, String err) {
        if (dialog.loadingHelper != null) {
            dialog.loadingHelper.dismissLoading();
        }
        NeoLog.i("onServersListFail");
        if (dialog.activity != null) {
            ToastHelper.toast(dialog.activity, err);
        }
    }

    @Override
    public void onMyServersListSucess(String result) {
        if (dialog.loadingHelper != null) {
            dialog.loadingHelper.dismissLoading();
        }
        if (dialog.activity != null) {
            dialog.activity.runOnUiThread(new ServerListLoader(dialog, result));
        }
        NeoLog.i("onMyServersSuccess");
    }

    @Override
    public void onMyServersListFail(int i, String err) {
        if (dialog.loadingHelper != null) {
            dialog.loadingHelper.dismissLoading();
        }
        NeoLog.i("onMyServersFail");
        if (dialog.activity != null) {
            ToastHelper.toast(dialog.activity, err);
        }
    }

    @Override
    public void onConnectServerSucess() {
        NeoLog.i("onConnectServerSucess");
    }

    @Override
    public void onConnectServerFail(int i, String err) {
        NeoLog.i("onConnectServerFail");
    }
}
