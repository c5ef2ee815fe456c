/*
 * Opens NeoUserCenterMainAct from the clicked view's context, passing 0 as the "index" extra.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.NeoUserCenterMainAct;
import com.fenlevo.neosdk.callback.UserItemClickCallback;

public final class UserCenterItemClick implements UserItemClickCallback {

    public UserCenterItemClick() {}

    @Override
    public void click(View v) {
        Intent intent = new Intent(v.getContext(), NeoUserCenterMainAct.class);
        intent.putExtra("index", 0);
        v.getContext().startActivity(intent);
    }
}
