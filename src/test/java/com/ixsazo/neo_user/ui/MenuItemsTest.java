/*
 * Opens the account page and taps the linked-accounts row, which must start BindAct. After the
 * one-second gap it opens the user center index and taps delete account, which must make the SDK
 * call the server's check-del-user-history path. Only the start of each flow is checked.
 */
package com.ixsazo.neo_user.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The user center's items that lead to other issues' screens: linked accounts opens BindAct, delete account asks the server. */
@RunWith(RobolectricTestRunner.class)
public class MenuItemsTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void bindAndDeleteItemsStartTheirFlows() throws Exception {
        GameRun game = new GameRun().open().init().loginAsGuest();

        NeoSDK.getInstance().openUserCenter("UserCenter.Account");
        NeoUserCenterMainAct main = UcScreens.next(game.activity, NeoUserCenterMainAct.class);
        UcScreens.tapRow(main, text("Neo_UC_BIND_INFO"));
        // The started intent is read from main's queue, since the row is tapped on the user center
        // page.
        Intent bind = shadowOf(main).getNextStartedActivity();
        assertEquals(BindAct.class.getName(), bind.getComponent().getClassName());

        Thread.sleep(1100); // the SDK drops a second call within a second
        NeoSDK.getInstance().userCenter();
        NeoUserCenterIndexAct index = UcScreens.next(game.activity, NeoUserCenterIndexAct.class);
        UcScreens.tapRow(index, text("Neo_DeleteAccount_title"));
        // The delete flow's start is seen as this path in the stub server's call log.
        GameRun.await(() -> rule.server.calls.contains("/v3/sdk/check-del-user-history"));
    }

    private static String text(String key) {
        return NeoLanguageData.getInstance().getString(key).toString();
    }
}
