/*
 * Turns the deletion response into the success screen. It parses the JSON string, passes
 * applicationNo, dayNum and csEmail to DelAccountSuccessActivity, then finishes the web activity
 * through FinishActivityRunnable posted to the UI thread.
 */
package com.fenlevo.neosdk.module.deluser;

import android.content.Intent;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.deluser.check.DelAccountSuccessActivity;

import app.ui.Callback3;

import org.json.JSONObject;

public final class DeleteResultCallback implements Callback3 {
    public final DelUserWebActivity activity;

    public DeleteResultCallback(DelUserWebActivity activity){
        this.activity = activity;
    }

    @Override
    public final void callback(Object statusValueResult){
        String responseStr = (String)statusValueResult;
        // A missing key or malformed JSON throws before startActivity. The stack trace is printed,
        // no screen is started and the web activity is not finished.
        try {
            JSONObject delInfo = new JSONObject(responseStr);
            String applicationNo = delInfo.getString("applicationNo");
            int dayNum = delInfo.getInt("dayNum");
            String csEmail = delInfo.getString("csEmail");
            Intent intent = new Intent(activity, DelAccountSuccessActivity.class);
            intent.putExtra("applicationNo", applicationNo);
            intent.putExtra("dayNum", dayNum);
            intent.putExtra("csEmail", csEmail);
            activity.startActivity(intent);
            // Finishing comes after startActivity, so the success screen is already launched when
            // the web activity closes.
            ThreadUtil.runInUiThread(new FinishActivityRunnable(new SuccessCallback(activity)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
