/*
 * Item-click callback that opens the GameInfoAct screen, using the fragment's host activity as the
 * intent's context and ignoring which view was clicked.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.GameInfoAct;
import com.fenlevo.neosdk.callback.UserItemClickCallback;

public final class GameInfoClickListener
implements UserItemClickCallback {
    public final UserListFragment fragment;

    public GameInfoClickListener(UserListFragment userListFragment) {
        this.fragment = userListFragment;
    }

    @Override
    public final void click(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), GameInfoAct.class);
        this.fragment.startActivity(intent);
    }
}
