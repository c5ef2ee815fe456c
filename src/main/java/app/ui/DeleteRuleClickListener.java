/*
 * Click handler for one delete-account rule row: a click opens the rule's location through
 * RouterUtil, using the activity held by the owning DeleteRuleAdapter.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.module.deluser.DeleteUserRuleBean;
import com.fenlevo.neosdk.util.RouterUtil;

public final class DeleteRuleClickListener implements View.OnClickListener {

	public final DeleteUserRuleBean rule;
	public final DeleteRuleAdapter host;

	public DeleteRuleClickListener(DeleteRuleAdapter host, DeleteUserRuleBean rule) {
		this.host = host;
		this.rule = rule;
	}

	@Override
	public final void onClick(View view) {
		RouterUtil.loadUrl(host.activity, rule.getLocation());
	}

}
