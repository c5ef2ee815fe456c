/*
 * Puts the server under maintenance before init, asks for the server list, and waits until the
 * SDK's maintenance dialog shows a countdown in hours, minutes and seconds. Its texts are read by
 * walking the dialog's view tree, and the layout is drawn to a PNG under target. After maintenance
 * ends on the server, clicking the dialog's refresh control must close it. The class serves as its
 * own ServersCallBack with empty callbacks, because only the dialog is checked.
 */
package com.fenlevo.neosdk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.callback.ServersCallBack;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The maintenance dialog: the server is under maintenance at init, so asking for the server list
 * shows it with the countdown to the end; once maintenance is over, Refresh closes it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaintenanceDialogTest implements ServersCallBack {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void maintenanceDialogCountsDownAndCloses() throws Exception {
        // Maintenance ends 2 h 2 min 5 s (7325 s) from now, so the countdown first reads 02:02:0x
        // and drops to 02:01:xx after about five seconds; the pattern below accepts either minute.
        rule.server.setMaintainUntil(System.currentTimeMillis() / 1000 + 2 * 3600 + 125);
        new GameRun().open().init();

        NeoSDK.getInstance().getServersList("", "", "server_name|socket_domain|socket_port", "all", "10", "0", this);
        GameRun.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).stream().anyMatch(t -> t.matches("02:0[12]:\\d\\d")));
        // The dialog asks the server for the maintenance end itself; its answers are in before the refresh.
        GameRun.await(() -> java.util.Collections.frequency(rule.server.calls, "/v3/sdk/get-game-info") >= 2);
        // The dialog is fetched again after both waits, and this reference is kept so isShowing
        // can be checked after the click.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog.getWindow().getDecorView();
        List<String> texts = texts(root);
        // Expected texts come from NeoLanguageData, so the check follows the loaded language
        // rather than fixed strings.
        assertTrue(texts.contains(language("Neo_Server_Maintenance_Title")));
        assertTrue(texts.contains(language("Neo_SERVER_Maintenance_CONTENT_UNIAA")));
        // Writes target/maintenance.png; if the target directory does not exist, FileOutputStream
        // throws and the test fails.
        save(root, "maintenance.png");

        // Maintenance is cleared before the click, so the refresh finds the server open and the
        // dialog can close.
        rule.server.setMaintainUntil(0);
        // Refresh is an image (maintenance/neo_count_down_btn_2.png) with no text.
        find(root, "").performClick();
        GameRun.await(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
    }

    private static String language(String key) {
        return NeoLanguageData.getInstance().getString(key).toString();
    }

    /**
     * Collects text depth-first, the root before its children; EditText and Button extend
     * TextView, so their text is included too.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView) texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return texts;
    }

    /**
     * Depth-first search for a TextView that has a click listener and exactly the given text;
     * returns null when no view matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && view.hasOnClickListeners() && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /**
     * Lays the view out at a fixed 1080 by 1920 pixels and draws it into a bitmap; GraphicsMode
     * NATIVE on the class makes Robolectric render real pixels for it.
     */
    static void save(View view, String name) throws Exception {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Override public void onServersListSuccess(String result) { }
    @Override public void onServersListFail(int code, String msg) { }
    @Override public void onMyServersListSucess(String result) { }
    @Override public void onMyServersListFail(int code, String msg) { }
    @Override public void onConnectServerSucess() { }
    @Override public void onConnectServerFail(int code, String msg) { }
}
