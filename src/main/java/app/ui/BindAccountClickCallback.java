/*
 * Click callback that opens the BindAct screen. It uses the fragment's host activity as the
 * Intent's context and starts it through the fragment.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.BindAct;
import com.fenlevo.neosdk.callback.UserItemClickCallback;

public final class BindAccountClickCallback implements UserItemClickCallback {
    public final AccountFragment fragment;

    public BindAccountClickCallback(AccountFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void click(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), BindAct.class);
        this.fragment.startActivity(intent);
    }
}
