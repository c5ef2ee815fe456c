/*
 * Opens NeoBRecActivity from the wallet fragment's activity with the extra type set to 2 on a
 * click. getActivity returns null once the fragment is detached from its activity.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.NeoBRecActivity;
import com.fenlevo.neosdk.callback.UserItemClickCallback;

public final class RecordClickCallback implements UserItemClickCallback {
    public final WalletFragment fragment;

    public RecordClickCallback(WalletFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void click(View v) {
        Intent intent = new Intent(fragment.getActivity(), NeoBRecActivity.class);
        intent.putExtra("type", 2);
        fragment.startActivity(intent);
    }
}
