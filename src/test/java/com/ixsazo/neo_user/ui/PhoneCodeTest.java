/*
 * Checks that the calling code chosen in the country picker is what the phone binding sends. The
 * test first loads bind info through refreshBindInfo, which also fills MobileListManager's phone
 * list. It then walks the bind screen, the picker and the image-code dialog, and finally looks up
 * the code request on the stub server.
 */
package com.ixsazo.neo_user.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.callback.RefreshBindCallback;
import com.fenlevo.neosdk.module.bind.BindResult;
import com.fenlevo.neosdk.module.bind.MobileListManager;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BindEndpoints;

/** Security, phone binding: the calling code picker lists the server's countries, finds one, and the bind screen sends its code there. */
@RunWith(RobolectricTestRunner.class)
public class PhoneCodeTest implements RefreshBindCallback {
    @Rule
    public final ServerRule rule = new ServerRule();
    /**
     * Set by the refreshBindInfo callback; non-null means bind info has arrived.
     */
    private BindResult state;

    @Test
    public void pickedCallingCodeReachesThePhoneBinding() throws Exception {
        GameRun game = new GameRun().open().init().loginAsGuest();
        NeoSDK.getInstance().refreshBindInfo("1", this); // the game's call; it loads the calling codes too
        // Waits for the bind info callback and for the calling code list, both filled by the call
        // above.
        GameRun.await(() -> state != null && MobileListManager.getInstance().phoneList != null);

        NeoSDK.getInstance().openUserCenter("UserCenter.Security.PhoneBind");
        ActivityController<BindPhoneAct> bind = Robolectric.buildActivity(BindPhoneAct.class,
                shadowOf(game.activity).getNextStartedActivity()).setup();
        TextView code = UcScreens.view(bind.get(), "tv_phone_code");
        // The bind screen shows +1 until a code is picked.
        GameRun.await(() -> "+1".contentEquals(code.getText()));
        code.performClick();
        // Pausing and stopping the bind screen mimics it going to the background while the picker
        // is in front; start().resume() later brings it back.
        bind.pause().stop();

        UserPhoneCodeAct picker = UcScreens.next(bind.get(), UserPhoneCodeAct.class);
        UcScreens.awaitText(picker, "Japan(81)");
        UcScreens.<EditText>view(picker, "edit_code").setText("king");
        // Typing "king" filters the list, so Japan(81) drops out while United Kingdom(44) stays.
        GameRun.await(() -> UcScreens.find(picker.getWindow().getDecorView(), "Japan(81)") == null);
        UcScreens.tapRow(picker, "United Kingdom(44)");
        // The picker finishes once a row is tapped.
        GameRun.await(picker::isFinishing);

        bind.start().resume();
        assertEquals("+44", code.getText().toString());
        UcScreens.<EditText>view(bind.get(), "edit_phone").setText("7700900");
        UcScreens.view(bind.get(), "countdown_code").performClick();
        Dialog imageCode = ShadowDialog.getLatestDialog();
        ((EditText) imageCode.findViewById(bind.get().getResources().getIdentifier("img_code_verify", "id", bind.get().getPackageName()))).setText("4821");
        imageCode.findViewById(bind.get().getResources().getIdentifier("prl_ok", "id", bind.get().getPackageName())).performClick();
        // The server keys sent codes by the calling code without its plus, followed by the number:
        // 44 and 7700900 give 447700900.
        GameRun.await(() -> BindEndpoints.of(rule.server).codes.containsKey("447700900"));
    }

    @Override public void refreshBindInfo(BindResult bindResult) { state = bindResult; }
    /**
     * Any failure reported by the SDK fails the test.
     */
    @Override public void onFail(int errorCode, String errorMsg) { throw new AssertionError(errorCode + " " + errorMsg); }
}
