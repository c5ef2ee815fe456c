/*
 * Closes a notice dialog. It records the notice-shown time in preferences, then resumes SDK init
 * success with the stored notice parameters parsed back into a map, then dismisses the dialog.
 */
package com.fenlevo.neosdk.base;

import android.app.Dialog;
import android.view.View;

import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;

import app.ui.SdkInitializer;

/**
 * 公告按钮点击监听器
 */
public final class NoticeButtonClickListener implements View.OnClickListener {
    public final String noticeParams;
    public final Dialog dialog;

    public NoticeButtonClickListener(String noticeParams, Dialog dialog) {
        this.noticeParams = noticeParams;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        NeoPreferencesUtils.setShowNoticeTime();
        SdkInitializer.getInstance().onInitSuccess(NeoUtils.StringToMap(noticeParams));
        dialog.dismiss();
    }
}
