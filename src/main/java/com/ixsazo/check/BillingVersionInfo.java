/*
 * Supplies a fixed check-list entry whose title is always "8.1.0" and whose hint is "billing".
 */
package com.ixsazo.check;

import app.ui.LabelProvider;

public final class BillingVersionInfo implements LabelProvider {
    @Override
    public String getTitle() {
        return "8.1.0";
    }

    @Override
    public String getHint() {
        return "billing";
    }
}
