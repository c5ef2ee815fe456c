/*
 * On an item click, starts the user center activity from the clicked view's context and passes 4
 * under the index extra.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.NeoUserCenterMainAct;
import com.fenlevo.neosdk.callback.UserItemClickCallback;

public final class OpenUserCenterCallback implements UserItemClickCallback {
    public OpenUserCenterCallback() {
    }

    @Override
    public final void click(View view) {
        Intent intent = new Intent(view.getContext(), NeoUserCenterMainAct.class);
        intent.putExtra("index", 4);
        view.getContext().startActivity(intent);
    }
}
