/*
 * Handles the deletion reply by parsing applicationNo, dayNum and csEmail. It opens
 * DelAccountSuccessActivity with them as extras, then finishes DelUserWebActivity on the UI
 * thread.
 */
package com.fenlevo.neosdk.module.deluser;

import android.content.Intent;

import com.fenlevo.neosdk.base.baseutils.ThreadUtil;
import com.fenlevo.neosdk.module.deluser.check.DelAccountSuccessActivity;

import app.ui.Callback3;

import org.json.JSONObject;

public final class SuccessCallback implements Callback3 {
	public final DelUserWebActivity activity;
	public SuccessCallback(DelUserWebActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void callback(Object str) {
		String responseStr = (String)str;
		try {
			// All three keys are required. A missing key or a wrong type only prints the trace, so
			// no success screen opens and the web activity stays.
			JSONObject json = new JSONObject(responseStr);
			String applicationNo = json.getString("applicationNo");
			int dayNum = json.getInt("dayNum");
			String csEmail = json.getString("csEmail");
			Intent intent = new Intent(activity, DelAccountSuccessActivity.class);
			intent.putExtra("applicationNo", applicationNo);
			intent.putExtra("dayNum", dayNum);
			intent.putExtra("csEmail", csEmail);
			activity.startActivity(intent);
			// Finishing comes after startActivity, so the success screen replaces this one.
			ThreadUtil.runInUiThread(new FinishActivityRunnable(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
