/*
 * Receives the rule-list JSON from DeleteUserListRunnable and parses it with Gson into
 * DeleteUserRuleBean items. It builds DelAccountActivity's adapter with a DelAccountCallback
 * listener and posts DelAccountListSetup to the UI thread.
 */
package com.fenlevo.neosdk.module.deluser;

import com.google.gson.Gson;
import com.fenlevo.neosdk.base.baseutils.ThreadUtil;

import java.util.ArrayList;

import app.ui.DeleteRuleAdapter;
import app.ui.Callback3;

public final class RuleListCallback implements Callback3 {
	public final DelAccountActivity activity;
	public RuleListCallback(DelAccountActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void callback(Object object) {
		String ruleListJson = (String)object;
		try {
			ArrayList<DeleteUserRuleBean> list = new Gson().fromJson(ruleListJson, new RuleListTypeToken().getType());
			DelAccountActivity activ = activity;
			activ.ruleAdapter = new DeleteRuleAdapter(activ);
			activ.ruleAdapter.listener = new DelAccountCallback(this);
			activ.ruleAdapter.rules = list;
			ThreadUtil.runInUiThread(new DelAccountListSetup(this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
