/*
 * Runnable that creates the shared DeleteAccountDialog the first time it is needed and then shows
 * it over the login manager's activity.
 */
package com.fenlevo.neosdk.module.login;

import app.ui.DeleteAccountDialog;

public final class ShowPanelTask implements Runnable{
    @Override
    public final void run() {
        // The static instance is kept between runs, so every later run shows the same dialog
        // object again.
        if(DeleteAccountDialog.instance == null){
            DeleteAccountDialog.instance = new DeleteAccountDialog();
        }
        DeleteAccountDialog.instance.showDialog(host.loginManager.act);
    }
    public final PanelHost host ;

    public ShowPanelTask(PanelHost host) {
        this.host = host;
    }
}
