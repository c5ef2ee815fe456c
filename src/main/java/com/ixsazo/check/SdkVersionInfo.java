/*
 * Builds its title from two NeoData singleton values, the new SDK resource version and the SDK
 * version time, joined by four spaces, under the hint "sdkVersion:".
 */
package com.ixsazo.check;

import com.fenlevo.neosdk.config.NeoData;

import app.ui.LabelProvider;

public final class SdkVersionInfo implements LabelProvider {
    @Override
    public String getTitle() {
        return NeoData.getInstance().getNewSDKResourceVersion() + "    " + NeoData.getInstance().getSdkVersionTime();
    }

    @Override
    public String getHint() {
        return "sdkVersion:";
    }
}
