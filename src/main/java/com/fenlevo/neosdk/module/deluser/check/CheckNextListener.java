/*
 * The check screen's Next listener. It reads needPassword from the check result at click time and
 * opens the web step, asking for a password only when the value is exactly 1.
 */
package com.fenlevo.neosdk.module.deluser.check;

import android.view.View;

import org.json.JSONObject;

public final class CheckNextListener implements View.OnClickListener {
    public final DelAccountCheckActivity activity;
    public final JSONObject json;

    public CheckNextListener(DelAccountCheckActivity del, JSONObject json) {
        this.activity = del;
        this.json = json;
    }

    @Override
    public final void onClick(View v) {
        try {
            this.activity.openDelUserWeb(this.json.getInt("needPassword") == 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
