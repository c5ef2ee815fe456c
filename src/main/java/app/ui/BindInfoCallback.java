/*
 * Logs the isFetch and isBind flags when binding info arrives and ignores failures entirely, so a
 * caller using it gets no error reporting.
 */
package app.ui;

import com.fenlevo.neosdk.base.baseutils.NeoLog;
import com.fenlevo.neosdk.callback.BindCallBack;

/**
 * 绑定信息回调
 */
public final class BindInfoCallback implements BindCallBack {
    @Override
    public final void onSuccess(String bindInfo, boolean isFetch, boolean isBind) {
        // 获取绑定信息成功回调，打印日志
        NeoLog.i(
            "bindSuccess",
            "getbindInfo result isFetch:" + isFetch + " ,isBind:" + isBind,
            ""
        );
    }

    @Override
    public final void onFail(int errorCode, String errorMsg) {
        // 获取绑定信息失败回调（空实现）
    }
}
