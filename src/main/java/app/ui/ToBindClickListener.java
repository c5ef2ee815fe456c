/*
 * On click, unless NeoUtils.onCheck("toBind", activity, true) returns true, posts a
 * RewardDialogTask with the dialog, activity, game data and phone to the UI thread.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.base.NeoUtils;
import com.fenlevo.neosdk.data.GameData;

public final class ToBindClickListener implements View.OnClickListener {

  public final BindClaimDialog owner;
  public final GameData gameData;
  public final String phone;

  public ToBindClickListener(BindClaimDialog d, GameData p, String s) {
    owner = d;
    gameData = p;
    phone = s;
  }

  @Override
  public void onClick(View v) {
    if (!NeoUtils.onCheck("toBind", owner.activity, true)) {
      owner.activity.runOnUiThread(new RewardDialogTask(owner, owner.activity, gameData, phone));
    }
  }
}
