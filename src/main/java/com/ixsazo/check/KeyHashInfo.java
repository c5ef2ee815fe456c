/*
 * Shows whatever NeoUtils.getKeyHash returns for the given activity, under the hint "keyhash:";
 * the value is recomputed on every getTitle call.
 */
package com.ixsazo.check;

import com.fenlevo.neosdk.base.NeoUtils;

import app.ui.LabelProvider;

public final class KeyHashInfo implements LabelProvider {
    public final NeoCheckAct activity;

    public KeyHashInfo(NeoCheckAct activity) {
        this.activity = activity;
    }

    @Override
    public String getTitle() {
        return NeoUtils.getKeyHash(activity);
    }

    @Override
    public String getHint() {
        return "keyhash:";
    }
}
