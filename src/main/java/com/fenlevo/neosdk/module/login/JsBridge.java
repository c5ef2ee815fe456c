/*
 * Gives the SupportActivity web page a JavaScript call, closewin, that closes the activity; if the
 * page URL contains the questionnaire address, it also starts a VIP level check with NeoManager's
 * context and game data.
 */
package com.fenlevo.neosdk.module.login;

import android.webkit.JavascriptInterface;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.module.NeoManager;

import app.ui.VipLevelChecker;

/**
 * web页面交互接口
 */
public final class JsBridge {
    public final SupportActivity activity;
    public JsBridge(SupportActivity supportActivity) {
        this.activity = supportActivity;
    }

    @JavascriptInterface
    public void closewin() {
        NeoLog.d("closewin", "closewin", "");
        // finish comes first; the checks below read only the stored webUrl, so they run even
        // though the activity is closing.
        this.activity.finish();
        if (this.activity.webUrl.contains(NeoUrl.getQuestionnaire())) {
            VipLevelChecker checker = VipLevelChecker.getInstance();
            checker.checkVip(NeoManager.getInstance().getContext(), NeoManager.getInstance().getGameData(), checker.callback);
        } else {
            if (this.activity.webUrl.contains(NeoUrl.supportUrl())) {

            }
        }
    }
}
