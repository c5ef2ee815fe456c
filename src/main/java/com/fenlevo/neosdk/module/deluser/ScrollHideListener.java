/*
 * Hides the cancel and next buttons of the web activity while the page scrolls, and schedules
 * ActivityHandler message 1 to bring them back.
 */
package com.fenlevo.neosdk.module.deluser;

import android.view.View;

public final class ScrollHideListener implements View.OnScrollChangeListener {
    public final DelUserWebActivity activity;

    public ScrollHideListener(DelUserWebActivity activity){
        this.activity = activity;
    }

    @Override
    public final void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY){
        // 如果 WebView 滚动了，就隐藏按钮
        activity.cancelButton.setVisibility(View.GONE);
        activity.nextButton.setVisibility(View.GONE);
        // 重置按钮回复倒计时
        activity.handler.removeMessages(1);
        activity.handler.sendEmptyMessageDelayed(1,300);
    }
}
