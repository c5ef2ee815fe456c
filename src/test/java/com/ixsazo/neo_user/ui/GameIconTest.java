/*
 * Opens the account page's change-icon row and reads each icon row's check mark through checked;
 * with nothing chosen yet, the first icon is marked. Tapping icon_gold and confirming the dialog
 * must move the mark, enable the IconGold launcher alias, disable IconClassic through the
 * PackageManager, and store icon_gold as gameIcon on the server's user record.
 */
package com.ixsazo.neo_user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Account page, "Change app icon": the game_icon setting's icons; the chosen one's launcher alias is enabled and the server told. */
@RunWith(RobolectricTestRunner.class)
public class GameIconTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void choosingAnIconSwitchesTheLauncherAlias() throws Exception {
        GameRun game = new GameRun().open().init().loginAsGuest();
        String account = new JSONObject(game.loginJson).getString("account");

        NeoSDK.getInstance().openUserCenter("UserCenter.Account");
        NeoUserCenterMainAct main = UcScreens.next(game.activity, NeoUserCenterMainAct.class);
        UcScreens.tapRow(main, NeoLanguageData.getInstance().getString("Neo_Change_Icon").toString());

        GameIconAct icons = UcScreens.next(main, GameIconAct.class);
        assertTrue(checked(UcScreens.awaitText(icons, "icon_classic"))); // no choice yet: the first counts as chosen
        assertFalse(checked(UcScreens.awaitText(icons, "icon_gold")));

        UcScreens.tapRow(icons, "icon_gold");
        GameRun.awaitDialogButton("Neo_sure").performClick();
        // Waits for the old mark to clear, which shows the choice has been applied before the
        // component states are read.
        GameRun.await(() -> !checked(UcScreens.awaitText(icons, "icon_classic")));

        PackageManager pm = icons.getPackageManager();
        // The chosen alias is enabled, and the other is explicitly disabled rather than left at
        // its default state.
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                pm.getComponentEnabledSetting(new ComponentName(icons, "com.ixsazo.sg.IconGold")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(icons, "com.ixsazo.sg.IconClassic")));
        assertTrue(checked(UcScreens.awaitText(icons, "icon_gold")));
        assertEquals("icon_gold", rule.server.users.get(account).get("gameIcon").getAsString());
    }

    /** Whether the row holding the icon name shows the check mark. */
    private static boolean checked(View name) {
        // The name view must sit inside a RecyclerView; the loop climbs parents until the next one
        // is that list, so row ends as the whole item.
        View row = name;
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        ImageView check = row.findViewById(row.getResources().getIdentifier("item_cb", "id", row.getContext().getPackageName()));
        // A row counts as checked only when item_cb holds a BitmapDrawable with a bitmap; an empty
        // image or any other drawable counts as unchecked.
        return check.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) check.getDrawable()).getBitmap() != null;
    }
}
