/*
 * Click handler that calls NeoUtils.refreshcode with the LoginPanel's activity and false to
 * refresh the code.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;

// 验证码刷新
public final class RefreshClickListener implements View.OnClickListener {
    public final LoginPanel holder;

    public RefreshClickListener(LoginPanel loginPanel) {
        this.holder = loginPanel;
    }

    @Override
    public final void onClick(View view) {
        //点击刷新
        NeoUtils.refreshcode(this.holder.activity, false);
    }
}
