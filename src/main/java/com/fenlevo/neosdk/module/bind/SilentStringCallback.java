/*
 * Callback3 used by StartBindTask; it casts the result to String and keeps nothing.
 */
package com.fenlevo.neosdk.module.bind;

import app.ui.Callback3;

public final class SilentStringCallback implements Callback3 {
    @Override
    public final void callback(Object result) {
        String value = (String) result;
    }
}
