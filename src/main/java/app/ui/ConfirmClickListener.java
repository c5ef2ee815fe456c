/*
 * Checks the AccountTransferDialog before starting a transfer. The code input is trimmed, so
 * spaces alone count as blank and only trigger a toast while the dialog stays open. Otherwise the
 * dialog is dismissed. requestTransferAccount runs only if both stored strings are non-empty, with
 * a PluginCallbackAdapter wrapping this listener.
 */
package app.ui;

import android.text.TextUtils;
import android.view.View;

import com.fenlevo.neosdk.base.baseutils.ToastHelper;

/**
 * 确认按钮点击事件监听类
 */
public final class ConfirmClickListener implements View.OnClickListener {
    // 所属弹窗实例
    public final AccountTransferDialog dialog;

    public ConfirmClickListener(AccountTransferDialog dialog) {
        // 持有弹窗引用
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        // 点击确认按钮时的处理
        if (TextUtils.isEmpty(dialog.codeInput.getText().toString().trim())) {
            ToastHelper.toast(dialog.context, "please input \"Confirm\"");
            return;
        }
        if (TextUtils.isEmpty(dialog.tipsText) || TextUtils.isEmpty(dialog.tipsContent)) {
            ToastHelper.toast(dialog.context, "email or code is null");
            dialog.dismiss(); // 关闭弹窗
            return;
        }
        dialog.dismiss(); // 关闭弹窗
        // 发起账号转移请求
        AccountTransferDialog.requestTransferAccount(dialog.context, dialog.tipsText, dialog.tipsContent,
                new PluginCallbackAdapter(this));
    }
}
