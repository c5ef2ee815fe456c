/*
 * Parses the JSON string passed to callback and opens one of two account deletion screens on the
 * NeoManager's activity. An alreadyExist value of 0 opens the request screen. A value of 1 opens
 * the success screen with the pending application's details. Any other value opens nothing, and
 * parse failures are only printed.
 */
package com.fenlevo.neosdk.module;

import android.content.Intent;

import com.fenlevo.neosdk.module.deluser.DelAccountActivity;
import com.fenlevo.neosdk.module.deluser.check.DelAccountSuccessActivity;

import app.ui.Callback3;

import org.json.JSONObject;

public final class DelAccountResultCallback implements Callback3 {
    public final NeoManager manager;

    public DelAccountResultCallback(NeoManager neoManager) {
        this.manager = neoManager;
    }

    @Override
    public final void callback(Object obj) {
        // The cast sits outside the try block, so a payload that is not a String throws to the
        // caller instead of being printed.
        String data = (String) obj;
        Intent intent;
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.getInt("alreadyExist") == 0) {
                intent = new Intent(manager.act, DelAccountActivity.class);
                manager.act.startActivity(intent);

            } else if (1 == jsonObject.getInt("alreadyExist")) {

                try {
                    // All four keys must be present and convertible; if any getter throws, the
                    // inner catch prints the error and no screen opens.
                    String orderNo = jsonObject.getString("applicationNo");
                    int days = jsonObject.getInt("dayNum");
                    String email = jsonObject.getString("csEmail");
                    long appTime = jsonObject.getLong("expectedDeletionTime");
                    intent = new Intent(manager.act, DelAccountSuccessActivity.class);
                    intent.putExtra("applicationNo", orderNo);
                    intent.putExtra("dayNum", days);
                    intent.putExtra("csEmail", email);
                    intent.putExtra("expectedDeletionTime", appTime);
                    manager.act.startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
