/*
 * Callback that casts its argument to String, which throws ClassCastException for any other type.
 */
package com.fenlevo.neosdk.module.login;

import app.ui.Callback2;

public final class StringResultCallback implements Callback2{
    @Override
    public final void callback(Object param) {
        String url = (String) param;
    }
}
