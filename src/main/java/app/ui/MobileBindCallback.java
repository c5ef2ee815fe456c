/*
 * Receives the result of a bind-info refresh for the PhoneRebindDialog host. A successful result
 * either shows a no-title, non-cancelable dialog whose content the host builds, or shows a toast
 * explaining why not. A failure is logged and shown as a toast. The host's rebindDialog field is
 * shared state: it is read to avoid opening a second dialog and replaced when a new one is built.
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
import java.util.Set;

public final class MobileBindCallback implements RefreshBindCallback {
    public final PhoneRebindDialog host;

    public MobileBindCallback(PhoneRebindDialog host) {
        this.host = host;
    }

    @Override
    public final void refreshBindInfo(BindResult bindResult) {
        // 绑定信息获取
        Map<Integer, BindChannelResult> bindChannelMap = bindResult.getBindChannelMap();
        Set<Integer> keysSet = bindChannelMap.keySet();

        // Only the entry under key 2 is consulted; other entries in the map are ignored.
        BindChannelResult channelResult = bindChannelMap.get(2);

        if (null != channelResult) {

            // An entry that exists but has an empty or null value is treated as unbound and only
            // shows a toast.
            if (TextUtils.isEmpty(channelResult.getValue())) {
                NeoLog.i("NeoReMobileFView: not Bind!");
                ToastHelper.toast(host.activity, "The phone is not bound!");
            } else {
                NeoLog.i("NeoReMobileFView to showDialgo\uff01");
                try {
                    Dialog dialog = host.rebindDialog;
                    // A dialog that is already showing is left alone, so repeated callbacks never
                    // stack a second dialog.
                    if (dialog != null && dialog.isShowing()) {
                        NeoLog.i("NeoReMobileFView Not closed, no operation\uff01");
                    } else {
                        // A missing or dismissed dialog is replaced by a fresh one, stored on the
                        // host so the next callback can check whether it is showing.
                        host.rebindDialog = new Dialog(host.activity);
                        // The no-title feature has to be requested before
                        // initDialogContent sets the content.
                        host.rebindDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        host.rebindDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        host.rebindDialog.setCancelable(false);
                        // Back presses cannot cancel this dialog, so closing it depends on the
                        // content the host sets here.
                        host.initDialogContent(host.rebindDialog);
                        host.rebindDialog.show();
                    }
                } catch (Exception e) {
                    // Any exception while building or showing the dialog becomes a fixed-code
                    // toast plus an error log instead of propagating.
                    ToastHelper.toast(host.activity, "1902002");
                    NeoLog.e("NeoReMobileFView login Exception:", e);
                }
            }

            // Runs in both branches above, so the value is logged even when it is empty.
            NeoLog.i("NeoReMobileFView:" + channelResult.getValue());

        } else {
            NeoLog.i("NeoReMobileFView: not have channelResult!");
            ToastHelper.toast(host.activity, "error:not have channelResult!");
        }

    }

    @Override
    public final void onFail(int code, String msg) {
        // The failure code and message are logged and then both passed to NeoUtils.showToast for
        // display.
        NeoLog.i("NeoSDK refreshBindInfo onFail" + code + ":" + msg);
        NeoUtils.showToast(host.activity, msg, code);
    }
}
