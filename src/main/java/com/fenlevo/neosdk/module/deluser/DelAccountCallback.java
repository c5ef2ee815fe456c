/*
 * Wraps a RuleListCallback in a SelectionListener and keeps it in a single public final field.
 */
package com.fenlevo.neosdk.module.deluser;

import app.ui.SelectionListener;

public final class DelAccountCallback implements SelectionListener {
    public final RuleListCallback delAccountCallback;

    public DelAccountCallback(RuleListCallback delAccountCallback) {
        this.delAccountCallback = delAccountCallback;
    }
}
