/*
 * Opens NeoUserCenterMainAct from the clicked view's context, with the "index" extra set to 2.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.NeoUserCenterMainAct;
import com.fenlevo.neosdk.callback.UserItemClickCallback;

public final class UserCenterClickCallback implements UserItemClickCallback {
    @Override // com.fenlevo.neosdk.callback.UserItemClickCallback
    public final void click(View view) {
        Intent intent = new Intent(view.getContext(), NeoUserCenterMainAct.class);
        intent.putExtra("index", 2);
        view.getContext().startActivity(intent);
    }
}
