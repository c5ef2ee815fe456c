/*
 * User-item click handler for AccountFragment. It opens GameInfoAct, using the fragment's activity
 * as the Intent context, and starts it through the fragment itself.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.GameInfoAct;
import com.fenlevo.neosdk.callback.UserItemClickCallback;

public final class GameInfoClickCallback implements UserItemClickCallback {
    public final AccountFragment host;

    public GameInfoClickCallback(AccountFragment accountFragment) {
        this.host = accountFragment;
    }

    @Override
    public final void click(View view) {
        host.startActivity(new Intent(this.host.getActivity(), GameInfoAct.class));
    }
}
