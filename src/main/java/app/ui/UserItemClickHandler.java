/*
 * On a user item click, records the NeoB show time and then opens the OAuth web page for the
 * fragment's activity with an empty-string callback.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;
import com.fenlevo.neosdk.callback.UserItemClickCallback;

public final class UserItemClickHandler implements UserItemClickCallback {
    public final WalletFragment fragment;

    public UserItemClickHandler(WalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void click(View view) {
        NeoPreferencesUtils.setNeoBShowTime();
        AccountApi.getInstance().openOauthWeb(this.fragment.getActivity(), "0", true, new EmptyStringCallback());
    }
}
