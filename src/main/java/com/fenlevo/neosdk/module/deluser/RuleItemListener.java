/*
 * Selection listener holding the RuleListCallback it was created for.
 */
package com.fenlevo.neosdk.module.deluser;

import app.ui.SelectionListener;

public final class RuleItemListener implements SelectionListener {
    public final RuleListCallback owner;

    public RuleItemListener(RuleListCallback owner){
        this.owner = owner;
    }
}
