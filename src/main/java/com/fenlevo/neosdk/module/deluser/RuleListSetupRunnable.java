/*
 * Sets up the rule list of the RuleListCallback's activity. It gives the RecyclerView a
 * LinearLayoutManager and the activity's ruleAdapter, so the rules show as a vertical list.
 */
package com.fenlevo.neosdk.module.deluser;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class RuleListSetupRunnable implements Runnable {
    public final RuleListCallback owner;

    public RuleListSetupRunnable(RuleListCallback owner){
        this.owner = owner;
    }

    @Override
    public final void run(){
        // 构建垂直 RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(owner.activity);
        owner.activity.recyclerView.setLayoutManager(layoutManager);
        owner.activity.recyclerView.setAdapter(owner.activity.ruleAdapter);
    }
}
