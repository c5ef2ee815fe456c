/*
 * Turns a JSON reply about account deletion into a screen: an `alreadyExist` of 0 opens the
 * deletion request screen, 1 opens the pending-deletion screen with the request details, and any
 * other value opens nothing.
 */
package com.fenlevo.neosdk.module;

import android.content.Intent;

import com.fenlevo.neosdk.module.deluser.DelAccountActivity;
import com.fenlevo.neosdk.module.deluser.check.DelAccountSuccessActivity;

import app.ui.Callback2;

import org.json.JSONObject;

public final class DelAccountCallback implements Callback2 {
    public final NeoManager manager;

    public DelAccountCallback(NeoManager neomanager) {
        this.manager = neomanager;
    }

    @Override
    public final void callback(Object obj) {
        String str = (String) obj;
        try {
            JSONObject msgData = new JSONObject(str);
            // A missing `alreadyExist` key makes `getInt` throw, which the outer catch only
            // prints, so no screen opens.
            if (0 != msgData.getInt("alreadyExist")) {
                if (1 != msgData.getInt("alreadyExist")) {
                    return;
                }
                // All four fields must be present before the intent is built; if any one is
                // missing, this inner catch swallows the error and the success screen is not
                // started.
                try {
                    String optString = msgData.getString("applicationNo");
                    int optInt = msgData.getInt("dayNum");
                    String optString2 = msgData.getString("csEmail");
                    long expectedDeletionTime = msgData.getLong("expectedDeletionTime");
                    Intent intent = new Intent(this.manager.act, DelAccountSuccessActivity.class);
                    intent.putExtra("applicationNo", optString);
                    intent.putExtra("dayNum", optInt);
                    intent.putExtra("csEmail", optString2);
                    intent.putExtra("expectedDeletionTime", expectedDeletionTime);
                    this.manager.act.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Intent intent2 = new Intent(this.manager.act, DelAccountActivity.class);
                this.manager.act.startActivity(intent2);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
