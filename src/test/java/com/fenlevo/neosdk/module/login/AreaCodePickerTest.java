/*
 * Loads the area code list through getBindInfo after a guest login, then logs out and opens the
 * phone login, whose code view starts at +1. Tapping that view starts the country picker activity,
 * which is built here from the started intent. Clicking the row whose text begins with Korea sets
 * +82. The number 5551234 is then sent with that code after the check box and the image code
 * steps, and the server's mailbox gets a key made of the code digits followed by the number.
 */
package com.fenlevo.neosdk.module.login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.CheckBoxClickListener2;
import app.ui.HideLayoutClickListener;
import app.ui.PhoneClickListener;
import app.ui.PhoneLoginView;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.callback.BindCallBack;
import com.fenlevo.neosdk.module.bind.MobileListManager;
import com.ixsazo.neo_user.ui.UserPhoneCodeAct;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.LoginEndpoints;

/**
 * The phone login's area code: the list getNewMobileList gives (loaded by the game's getBindInfo)
 * sets the code shown, its picker lists the countries, and the code picked goes with the number.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaCodePickerTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void pickedAreaCodeGoesWithThePhoneNumber() throws Exception {
        LoginEndpoints area = LoginEndpoints.of(rule.server);
        GameRun game = new GameRun().open().init().loginAsGuest();
        // The callback bodies are empty because the test waits only on its side effect,
        // MobileListManager's phoneList being filled.
        NeoSDK.getInstance().getBindInfo("1", new BindCallBack() {
            @Override
            public void onSuccess(String bindInfo, boolean isFetch, boolean isBind) {
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
            }
        });
        GameRun.await(() -> MobileListManager.getInstance().phoneList != null);
        LoginScreens.waitASecond();
        NeoSDK.getInstance().logout();
        GameRun.await(() -> game.events.contains("logoutSuccess"));
        LoginScreens.waitASecond();

        NeoSDK.getInstance().login();
        LoginScreens.tapListener(HideLayoutClickListener.class);
        assertEquals("+1", PhoneLoginView.countryCodeView.getText().toString().trim());
        PhoneLoginView.countryCodeView.performClick();
        UserPhoneCodeAct picker = Robolectric.buildActivity(UserPhoneCodeAct.class,
                shadowOf(game.activity).getNextStartedActivity()).setup().get();
        RecyclerView list = picker.findViewById(picker.getResources().getIdentifier("rv", "id", picker.getPackageName()));
        // The RecyclerView creates its rows only after measure and layout, so these calls must
        // come before the search below.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        View korea = LoginScreens.find(list, v -> v instanceof TextView && ((TextView) v).getText().toString().startsWith("Korea"));
        while (korea.getParent() != list) korea = (View) korea.getParent();
        korea.performClick();
        assertEquals("+82", PhoneLoginView.countryCodeView.getText().toString().trim());

        LoginScreens.type("Neo_phone_code", "5551234");
        LoginScreens.tapListener(CheckBoxClickListener2.class);
        LoginScreens.tapListener(PhoneClickListener.class);
        LoginScreens.answerImageCode(area, game.activity);
        // The server files the code under the digits of +82 followed by the number, so 82 and
        // 5551234 give 825551234.
        GameRun.await(() -> area.mailbox.containsKey("825551234"));
    }
}
