/*
 * Switches the app's launcher alias when a confirmation result arrives. On result 0 it enables the
 * chosen alias component, disables every other alias in the adapter's list, saves the chosen name
 * and refreshes the list. The dialog held by the listener is closed for every result.
 */
package app.ui;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixsazo.neo_user.data.GameAliasData;
import com.fenlevo.neosdk.base.sharePreferences.NeoPreferencesUtils;

import java.util.List;

public final class AliasSwitchCallback implements Callback3 {
    public final IconClickListener holder;

    public AliasSwitchCallback(IconClickListener holder) {
        this.holder = holder;
    }

    @Override
    public final void callback(Object obj) {
        int result = (Integer) obj;
        // A non-zero result skips the switch; the code below only closes the dialog.
        if (result == 0) {
            GameIconClickListener2 owner = holder.owner;
            BaseQuickAdapter adapter = owner.adapter;
            GameAliasData aliasData = owner.aliasData;
            Context context1 = adapter.getContext();
            String aliasName = aliasData.getAliasName();
            // In the Android PackageManager, state 1 means enabled and flag 1 means don't kill the
            // app.
            context1.getPackageManager().setComponentEnabledSetting(new ComponentName(context1, aliasName), 1, 1);
            for (GameAliasData game : (List<GameAliasData>) adapter.getItems()) {
                // The chosen alias is skipped so it stays enabled, and state 2 disables each of
                // the others.
                if (!aliasData.getAliasName().equals(game.getAliasName())) {
                    Context context2 = adapter.getContext();
                    String aliasName1 = game.getAliasName();
                    context2.getPackageManager().setComponentEnabledSetting(new ComponentName(context2, aliasName1), 2, 1);
                }
            }
            // The stored name is what lets the list show which icon is checked after
            // notifyDataSetChanged.
            NeoPreferencesUtils.setCheckGameIcon("neo_game_icon_checked", aliasData.getAliasName());
            adapter.notifyDataSetChanged();
        }
        Dialog target = this.holder.target;
        if (target != null) {
            target.dismiss();
        }
    }
}
