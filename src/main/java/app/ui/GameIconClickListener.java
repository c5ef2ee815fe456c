/*
 * Reacts to a user item click by launching GameIconAct. The launch goes through the fragment, so
 * the new screen is started from the fragment's host activity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.GameIconAct;
import com.fenlevo.neosdk.callback.UserItemClickCallback;

public final class GameIconClickListener implements UserItemClickCallback {
    public final AccountFragment fragment;

    public GameIconClickListener(AccountFragment accountFragment) {
        fragment = accountFragment;
    }

    @Override
    public final void click(View v) {
        Intent gameIconActivity = new Intent(fragment.getActivity(), GameIconAct.class);
        fragment.startActivity(gameIconActivity);
    }
}
