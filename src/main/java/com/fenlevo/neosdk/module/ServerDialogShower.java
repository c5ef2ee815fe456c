/*
 * Shows the server selection dialog through the shared ServerListPanel. It creates the panel on
 * first use, stores the activity, title and callback on it, and builds a new non-cancelable dialog
 * unless one is still showing. The dialog is filled through ServersListCallback once the manager
 * returns the recommended servers. The state and time arguments are not used.
 */
package com.fenlevo.neosdk.module;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.fenlevo.neosdk.base.ActionCallback;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.proxy.NeoServerCallBack;

import app.ui.BackKeyDispatcher;
import app.ui.ExceptionLogUtil;
import app.ui.ServerController;
import app.ui.ServerListPanel;
import support.ServerViewDismissListener;
import app.ui.ServersListCallback;

public final class ServerDialogShower implements ActionCallback {
    public final Activity activity;
    public final String title;
    public final NeoServerCallBack serverCallBack;

    public ServerDialogShower(Activity activity, String title, NeoServerCallBack serverCallBack) {
        this.activity = activity;
        this.title = title;
        this.serverCallBack = serverCallBack;
    }

    @Override
    public final void execute(int state, long time) {
        if (ServerListPanel.instance == null) {
            ServerListPanel.instance = new ServerListPanel();
        }

        ServerListPanel panel = ServerListPanel.instance;
        Activity act = this.activity;
        String panelTitle = this.title;
        NeoServerCallBack callBack = this.serverCallBack;
        // These fields are overwritten even when an open dialog is kept, so the panel then holds
        // the newest title and callback.
        panel.activity = act;
        panel.callback = callBack;
        panel.title = panelTitle;
        NeoLog.i("NeoSDKServerView in:");

        try {
            // A second call while the dialog is showing only logs, and no second dialog is built.
            if (panel.dialog != null && panel.dialog.isShowing()) {
                NeoLog.i("NeoSDKServerView Not closed, no operation！");
            } else {
                panel.dialog = new Dialog(act);
                // The controller takes the dialog's context, so it has to be created after the
                // dialog.
                panel.controller = new ServerController(panel.dialog.getContext());
                panel.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                panel.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                // Back and outside touches do not cancel the dialog; key presses go to
                // BackKeyDispatcher instead.
                panel.dialog.setCancelable(false);
                // show is not called here. The server request starts, and ServersListCallback
                // receives the panel, activity and callback.
                NeoManager.getInstance().getRecommendServers(new ServersListCallback(panel, act, callBack));
                panel.dialog.setOnKeyListener(new BackKeyDispatcher());
                panel.dialog.setOnDismissListener(new ServerViewDismissListener(panel));
            }
        } catch (Exception e) {
            // Any failure during setup is logged and not rethrown.
            ExceptionLogUtil.logException(e, (new StringBuilder()).append("NeoSDKServerView  Exception:"));
        }

    }
}
