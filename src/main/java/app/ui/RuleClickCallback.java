/*
 * Click callback that opens the rule screen through RouterUtil, using the activity of the wallet
 * fragment it was built with.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.callback.UserItemClickCallback;
import com.fenlevo.neosdk.util.RouterUtil;

public final class RuleClickCallback implements UserItemClickCallback {
    public final WalletFragment fragment;

    public RuleClickCallback(WalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void click(View view) {
        RouterUtil.goRule(fragment.getActivity());
    }
}
