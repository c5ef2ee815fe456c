/*
 * Opens the user center activity with index 4 on a user item click, starting it from the clicked
 * view's context.
 */
package app.ui;

import android.content.Intent;
import android.view.View;

import com.ixsazo.neo_user.ui.NeoUserCenterMainAct;
import com.fenlevo.neosdk.callback.UserItemClickCallback;

public final class UserCenterClickCallback3 implements UserItemClickCallback {

	@Override
	public final void click(final View view) {

		final Intent intent = new Intent(view.getContext(), NeoUserCenterMainAct.class);
		intent.putExtra("index", 4);
		view.getContext().startActivity(intent);

	}
}
