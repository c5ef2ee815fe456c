/*
 * Opens NeoUserCenterMainAct from the clicked view's context on each item click, with the int
 * extra "index" set to 3.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.NeoUserCenterMainAct;
import com.fenlevo.neosdk.callback.UserItemClickCallback;

public final class UserCenterClickCallback2 implements UserItemClickCallback {
   @Override
   public final void click(View view) {
      Intent intent = new Intent(view.getContext(), NeoUserCenterMainAct.class);
      intent.putExtra("index", 3);
      view.getContext().startActivity(intent);
   }
}
