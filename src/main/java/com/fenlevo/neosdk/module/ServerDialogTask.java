/*
 * Opens the server-selection flow once an IntLongCallBack fires. One shared ServerListPresenter
 * holds the activity, callback and title. A fresh Dialog and LoadingDialog are set up on it, and
 * then the recommended servers are requested with a ServersListCallback. The dialog is not shown
 * here.
 */
package com.fenlevo.neosdk.module;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.fenlevo.neosdk.base.IntLongCallBack;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.proxy.NeoServerCallBack;

import app.ui.BackKeyListener3;
import app.ui.DismissListener;
import app.ui.ExceptionLogger;
import app.ui.LoadingDialog;
import app.ui.ServerListPresenter;
import app.ui.ServersListCallback;

public final class ServerDialogTask implements IntLongCallBack {
    public final Activity activity;
    public final String title;
    public final NeoServerCallBack callBack;

    public ServerDialogTask(Activity activity, String title, NeoServerCallBack callBack) {
        this.activity = activity;
        this.title = title;
        this.callBack = callBack;
    }

    @Override
    public final void onResult(int code, long systemTime) {
        if (null == ServerListPresenter.instance) {
            ServerListPresenter.instance = new ServerListPresenter();
        }
        ServerListPresenter presenter = ServerListPresenter.instance;
        // These fields are set before the check for a dialog that is already open. An early return
        // still leaves the presenter holding the latest activity, callback and title.
        presenter.activity = activity;
        presenter.callBack = callBack;
        presenter.extraFields = title;
        NeoLog.i("NeoSDKServerView in:");
        try {
            if (presenter.dialog != null && presenter.dialog.isShowing()) {
                NeoLog.i("NeoSDKServerView Not closed, no operation！");
                return;
            }
            presenter.dialog = new Dialog(activity);
            presenter.loadingHelper = new LoadingDialog(presenter.dialog.getContext());
            // requestWindowFeature has to be called before any content is added to the dialog, or
            // it throws. Here the dialog has no content yet.
            presenter.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            presenter.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            presenter.dialog.setCancelable(false); //禁用返回键
            // The request is made before the key and dismiss listeners are attached, so those
            // listeners are in place only once this method returns.
            NeoManager.getInstance().getRecommendServers(new ServersListCallback(presenter, activity, callBack));
            presenter.dialog.setOnKeyListener(new BackKeyListener3());
            presenter.dialog.setOnDismissListener(new DismissListener(presenter));
        } catch (Exception e) {
            // Any exception during setup is logged with a prefix and not passed on, so the
            // caller's callback gets no failure from this path.
            ExceptionLogger.logException(e, new StringBuilder("NeoSDKServerView  Exception:"));
        }
    }
}
