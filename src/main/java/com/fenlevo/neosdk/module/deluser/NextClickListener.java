/*
 * Moves from DelAccountActivity to DelAccountCheckActivity with the selected rule's qid and
 * remark, then finishes the current activity.
 */
package com.fenlevo.neosdk.module.deluser;

import android.content.Intent;
import android.view.View;

import com.fenlevo.neosdk.module.deluser.check.DelAccountCheckActivity;

public final class NextClickListener implements View.OnClickListener {
    public final DelAccountActivity activity;

    public NextClickListener(DelAccountActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onClick(View v){
        // A click is ignored until the adapter exists and its qid is above 0.
        if(activity.ruleAdapter != null && activity.ruleAdapter.qid > 0) {
            Intent intent = new Intent(activity, DelAccountCheckActivity.class);
            intent.putExtra("qid", activity.ruleAdapter.qid);
            String remark = "";

            // Only a type 1 rule sends its remark. For example, a type 1 rule with remark "x"
            // sends "x". Other types, or a failed lookup such as an out-of-range index, send "".
            try{
                DeleteUserRuleBean rule = (DeleteUserRuleBean) activity.ruleAdapter.rules.get(activity.ruleAdapter.selectedIndex);
                remark = rule.getType() == 1 ? rule.getRemark() : "";
            }catch (Exception e){
                e.printStackTrace();
            }

            intent.putExtra("remark", remark);
            activity.startActivity(intent);
            activity.finish();
        }
    }
}
