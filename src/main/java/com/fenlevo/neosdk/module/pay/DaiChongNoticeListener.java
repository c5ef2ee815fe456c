/*
 * Click handler that opens the page at NeoUrl.getDaiChongNoticeUrl in a web view, using the
 * clicked view's context.
 */
package com.fenlevo.neosdk.module.pay;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUrl;
import com.fenlevo.neosdk.util.RouterUtil;

public final class DaiChongNoticeListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        RouterUtil.openWeb(view.getContext(), NeoUrl.getDaiChongNoticeUrl());
    }
}
