/*
 * Refresh listener for binding state, owned by BindPhoneDialog. On a refresh it reads only the
 * channel entry under key 2. A missing entry or an empty value produces a toast. A non-empty value
 * opens the owner's untitled, transparent, non-cancelable dialog unless one is already showing. A
 * failed refresh shows its message and code through NeoUtils.showToast.
 */
package app.ui;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.Window;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.base.baseutils.ToastHelper;
import com.fenlevo.neosdk.callback.RefreshBindCallback;
import com.fenlevo.neosdk.module.bind.BindChannelResult;
import com.fenlevo.neosdk.module.bind.BindResult;

import java.util.Map;

//动态绑定信息监听回调
public final class MobileBindRefreshCallback implements RefreshBindCallback {
    public final BindPhoneDialog owner;
    public MobileBindRefreshCallback(BindPhoneDialog bindDialog) {
        super();
        this.owner = bindDialog;
    }


    // 绑定信息刷新回调
    // 处理绑定信息刷新
    @Override
    public final void refreshBindInfo(BindResult bindResult) {
        Map<Integer, BindChannelResult> bindChannelMap = bindResult.getBindChannelMap();
        bindChannelMap.keySet();
        // Other channels in the map are ignored; only this key decides the outcome.
        BindChannelResult channelResult = bindChannelMap.get(2);
        if (channelResult != null) {
            if (TextUtils.isEmpty(channelResult.getValue())) {
                NeoLog.i("NeoReMobileFView: not Bind!");
                ToastHelper.toast(owner.activity, "The phone is not bound!");
            } else {
                BindPhoneDialog bindDialog = owner;
                NeoLog.i("NeoReMobileFView to showDialgo\uff01");
                try {
                    Dialog dialog = bindDialog.dialog;
                    // 弹窗仍在显示时不重复创建
                    if (dialog != null && dialog.isShowing()) {
                        NeoLog.i("NeoReMobileFView Not closed, no operation\uff01");
                    } else {
                        (bindDialog.dialog = new Dialog(bindDialog.activity)).requestWindowFeature(Window.FEATURE_NO_TITLE);
                        bindDialog.dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        bindDialog.dialog.setCancelable(false);
                        // buildLayout runs after the window setup and before show, so the content
                        // is in place when the dialog appears.
                        bindDialog.buildLayout(bindDialog.dialog);
                        bindDialog.dialog.show();
                    }
                } catch (Exception e) {
                    // Any failure while building or showing the dialog produces the fixed toast
                    // "1902002".
                    ToastHelper.toast(bindDialog.activity, "1902002");
                    NeoLog.e("NeoReMobileFView login Exception:", e);
                }
            }
            // Logged in both the empty and the non-empty case, after the toast or the dialog.
            NeoLog.i("NeoReMobileFView:" + channelResult.getValue());
            return;
        }
        NeoLog.i("NeoReMobileFView: not have channelResult!");
        ToastHelper.toast(owner.activity, "error:not have channelResult!");
    }

    @Override
    public final void onFail(int errorCode, String errorMsg) {
        NeoLog.i("NeoSDK refreshBindInfo onFail"+errorCode+":"+errorMsg);
        NeoUtils.showToast(owner.activity, errorMsg, errorCode);
    }

}
