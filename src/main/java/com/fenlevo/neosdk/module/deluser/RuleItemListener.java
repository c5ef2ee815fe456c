package com.fenlevo.neosdk.module.deluser;

import core.RuleSelectListener;

/**
 * Given to RuleAdapter as its itemListener. It declares no methods of its own.
 */
public final class RuleItemListener implements RuleSelectListener {
    public final RuleListCallback owner;

    public RuleItemListener(RuleListCallback owner){
        this.owner = owner;
    }
}
