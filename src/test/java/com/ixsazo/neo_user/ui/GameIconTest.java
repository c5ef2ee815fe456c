package com.ixsazo.neo_user.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.base.ResUtil;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Account page, "Change app icon": the game_icon setting's icons (a list when more than three); the chosen one's launcher alias is enabled and the server told. */
@RunWith(RobolectricTestRunner.class)
public class GameIconTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void choosingAnIconSwitchesTheLauncherAlias() throws Exception {
        GameRun game = new GameRun().open().init().loginAsGuest();
        String account = new JSONObject(game.loginJson).getString("account");
        GameIconAct icons = openIcons(game);
        assertTrue(checked(UcScreens.awaitText(icons, "icon_classic"))); // no choice yet: the first counts as chosen
        assertFalse(checked(UcScreens.awaitText(icons, "icon_gold")));

        UcScreens.tapRow(icons, "icon_gold");
        GameRun.awaitDialogButton("Neo_sure").performClick();
        GameRun.await(() -> !checked(UcScreens.awaitText(icons, "icon_classic")));

        PackageManager pm = icons.getPackageManager();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                pm.getComponentEnabledSetting(new ComponentName(icons, "com.ixsazo.sg.IconGold")));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                pm.getComponentEnabledSetting(new ComponentName(icons, "com.ixsazo.sg.IconClassic")));
        assertTrue(checked(UcScreens.awaitText(icons, "icon_gold")));
        assertEquals("icon_gold", rule.server.users.get(account).get("gameIcon").getAsString());
    }

    /** A game_icon setting with more than three icons (the shipped one has two). */
    @Implements(ResUtil.class)
    public static class FourIcons {
        @Implementation
        public static String getGameIconCount(Context context) {
            return "com.ixsazo.sg.IconClassic:icon_classic|com.ixsazo.sg.IconGold:icon_gold|a.B:icon_b|a.C:icon_c";
        }
    }

    @Test
    @Config(shadows = FourIcons.class)
    public void moreThanThreeIconsShowAsAList() throws Exception {
        GameIconAct icons = openIcons(new GameRun().open().init().loginAsGuest());
        assertTrue(checked(UcScreens.awaitText(icons, "icon_classic")));
        assertFalse(checked(UcScreens.awaitText(icons, "icon_c")));
    }

    /** The account page's "Change app icon". */
    private static GameIconAct openIcons(GameRun game) {
        NeoSDK.getInstance().openUserCenter("UserCenter.Account");
        NeoUserCenterMainAct main = UcScreens.next(game.activity, NeoUserCenterMainAct.class);
        UcScreens.tapRow(main, NeoLanguageData.getInstance().getString("Neo_Change_Icon").toString());
        return UcScreens.next(main, GameIconAct.class);
    }

    /** Whether the row holding the icon name shows the check mark. */
    private static boolean checked(View name) {
        View row = name;
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) {
            row = (View) row.getParent();
        }
        ImageView check = row.findViewById(row.getResources().getIdentifier("item_cb", "id", row.getContext().getPackageName()));
        return check.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) check.getDrawable()).getBitmap() != null;
    }
}
