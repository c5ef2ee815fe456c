/*
 * A Runnable that gives the callback's activity rule list a linear layout and attaches that
 * activity's rule adapter.
 */
package com.fenlevo.neosdk.module.deluser;

import androidx.recyclerview.widget.LinearLayoutManager;

public final class DelAccountListSetup implements Runnable {
    public final RuleListCallback delAccountCallback;

    public DelAccountListSetup(RuleListCallback delAccountCallback) {
        this.delAccountCallback = delAccountCallback;
    }

    @Override
    public final void run() {
        // LinearLayoutManager defaults to vertical orientation, so the rules show as one column.
        this.delAccountCallback.activity.ruleList.setLayoutManager(new LinearLayoutManager(this.delAccountCallback.activity));
        this.delAccountCallback.activity.ruleList.setAdapter(this.delAccountCallback.activity.ruleAdapter);
    }
}
