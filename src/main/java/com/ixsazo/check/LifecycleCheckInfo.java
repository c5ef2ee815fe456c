/*
 * Turns the static flag NeoSDK.callResume into one of two fixed title texts, reading the flag each
 * time getTitle runs.
 */
package com.ixsazo.check;

import com.fenlevo.neosdk.NeoSDK;

import app.ui.LabelProvider;

public final class LifecycleCheckInfo implements LabelProvider {
    @Override
    public String getTitle() {
        if (NeoSDK.callResume){
            return "成功(???)";
        } else {
            return "失败";
        }
    }

    @Override
    public String getHint() {
        return "生命周期方法检测";
    }
}
