/*
 * Click handler that opens NeoBRecActivity from the wallet fragment with an int extra "type" of 1.
 * getActivity() supplies the Intent's context, so the fragment must be attached when clicked.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.NeoBRecActivity;
import com.fenlevo.neosdk.callback.UserItemClickCallback;

public final class RecordClickListener implements UserItemClickCallback {
    public final WalletFragment fragment;

    public RecordClickListener(WalletFragment walletFragment) {
        this.fragment = walletFragment;
    }

    @Override
    public final void click(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), NeoBRecActivity.class);
        intent.putExtra("type", 1);
        this.fragment.startActivity(intent);
    }
}
