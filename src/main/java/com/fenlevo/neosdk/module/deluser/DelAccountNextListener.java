/*
 * Handles a click on Next in the rule list. If a rule type is set, it opens
 * DelAccountCheckActivity with that type as qid and a remark, then closes the list screen.
 */
package com.fenlevo.neosdk.module.deluser;

import android.content.Intent;
import android.view.View;

import com.fenlevo.neosdk.module.deluser.check.DelAccountCheckActivity;

import app.ui.DeleteRuleAdapter;

public final class DelAccountNextListener implements View.OnClickListener {
    public final DelAccountActivity activity;

    public DelAccountNextListener(DelAccountActivity del) {
        this.activity = del;
    }

    @Override
    public final void onClick(View v) {
        String remark = "";
        // When there is no adapter, or its type is 0 or less, the tap does nothing.
        if (this.activity.ruleAdapter != null && this.activity.ruleAdapter.type > 0) {
            Intent intent = new Intent(this.activity, DelAccountCheckActivity.class);
            intent.putExtra("qid", this.activity.ruleAdapter.type);
            DeleteRuleAdapter ruleAdapter = this.activity.ruleAdapter;
            // the remark is only passed on for rules of type 1
            try {
                // A bad selectedPosition or a failed cast is caught and printed. In that case the
                // remark stays "" and navigation still goes ahead.
                DeleteUserRuleBean bean = (DeleteUserRuleBean) ruleAdapter.rules.get(ruleAdapter.selectedPosition);
                if (bean.getType() == 1) {
                    remark = bean.getRemark();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Any type other than 1 sends an empty remark, not a missing extra.
            intent.putExtra("remark", remark);
            this.activity.startActivity(intent);
            // Finishing here removes the list screen, so Back from the check screen does not
            // return to it.
            this.activity.finish();
        }
    }
}
