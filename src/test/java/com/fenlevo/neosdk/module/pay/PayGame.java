package com.fenlevo.neosdk.module.pay;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.callback.OnClientConsumeCallBack;
import com.fenlevo.neosdk.module.NeoManager;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.PayEndpoints;

/** The game's side of the pay tests: start, init with the test's switches, guest login, a role. */
final class PayGame {
    static final String GEMS = "com.ixsazo.sg.gems300";

    final Game game;
    final PayEndpoints pay;
    final String account;

    /** switches: init names and values in pairs, e.g. "paymentwall", "1". */
    PayGame(ServerRule rule, String... switches) {
        for (int i = 0; i < switches.length; i += 2) {
            rule.server.initOverrides.addProperty(switches[i], switches[i + 1]);
        }
        game = new Game();
        game.open().init().loginAsGuest();
        pay = PayEndpoints.of(rule.server);
        account = NeoSDK.getInstance().getUserInfo().optString("account");
        // Entering a game server (getServersList, job 11) sets the server id; the role is the game's.
        NeoManager.getInstance().getGameData().setServerId("7");
        NeoSDK.getInstance().setRoleData("r7001", "Hero", "12", "warrior", "");
    }

    /** GameRun (its interfaces declared again: the SDK proxies only those of the class itself) that also keeps the product list and the orders handed to the consume callback. */
    static final class Game extends GameRun implements InitCallBack, OnClientConsumeCallBack {
        List<String> productList;
        final List<String> consumed = new ArrayList<>();

        @Override
        public void onProductSuccess(List<String> productList) {
            this.productList = productList;
            super.onProductSuccess(productList);
        }

        @Override
        public void onClientConsume(String order) {
            consumed.add(order);
        }
    }

    /** The game's pay parameters for one product. */
    static Map<String, String> order(String productId) {
        Map<String, String> map = new HashMap<>();
        map.put("productId", productId);
        map.put("quantity", "1");
        map.put("customData", "chest-42");
        return map;
    }

    /** Writes what the latest dialog shows to target/name.png (text is drawn in NATIVE graphics mode). */
    static void snap(String name) {
        View view = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    boolean has(String event) {
        return game.events.stream().anyMatch(e -> e.startsWith(event));
    }

    void awaitEvent(String event) {
        GameRun.await(() -> has(event));
    }
}
