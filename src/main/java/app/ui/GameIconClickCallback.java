/*
 * When a list item is clicked, opens the game icon activity, using the fragment's host activity as
 * the Intent context; the clicked view is ignored.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.GameIconAct;
import com.fenlevo.neosdk.callback.UserItemClickCallback;

public final class GameIconClickCallback implements UserItemClickCallback {
    public final UserListFragment fragment;

    public GameIconClickCallback(UserListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void click(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), GameIconAct.class);
        this.fragment.startActivity(intent);
    }
}
