/*
 * On a user-item click, builds an explicit intent for UserInfoAct with the fragment's activity as
 * context and starts it through the AccountFragment.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.UserInfoAct;
import com.fenlevo.neosdk.callback.UserItemClickCallback;

public final class UserInfoClickCallback implements UserItemClickCallback {
    public final AccountFragment host;
    public UserInfoClickCallback(AccountFragment accountFragment) {
        this.host = accountFragment;
    }

    @Override
    public final void click(View view) {
        Intent intent = new Intent(host.getActivity(), UserInfoAct.class);
        host.startActivity(intent);
    }


}
