/*
 * On item click, opens NeoUserCenterMainAct from the clicked view's context, with the extra index
 * set to 1 for every click.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.NeoUserCenterMainAct;
import com.fenlevo.neosdk.callback.UserItemClickCallback;

public final class UserCenterItemClickCallback implements UserItemClickCallback {
    public UserCenterItemClickCallback() {
    }

    @Override
    public final void click(View view){
        Intent intent = new Intent(view.getContext(), NeoUserCenterMainAct.class);
        intent.putExtra("index",1);
        view.getContext().startActivity(intent);
    }

}
