/*
 * No-op VoidCallback2 that MobileListManager hands to the response-code handler.
 */
package com.fenlevo.neosdk.module.bind;

import app.ui.VoidCallback2;

public final class EmptyBindCallback implements VoidCallback2 {
    @Override
    public final void invoke() {
    }
}
