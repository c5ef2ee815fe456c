package com.fenlevo.neosdk.module.pay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.fenlevo.neosdk.NeoSDK;
import com.fenlevo.neosdk.base.NeoLanguageData;
import com.fenlevo.neosdk.callback.InitCallBack;
import com.fenlevo.neosdk.callback.OnClientConsumeCallBack;
import com.fenlevo.neosdk.module.NeoManager;
import com.ixsazo.sg.GameRun;
import com.ixsazo.sg.ServerRule;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import stubserver.PayEndpoints;

/** The game's side of the pay tests: start, init with the test's switches, guest login, a role. */
final class PayGame {
    static final String GEMS = "com.ixsazo.sg.gems300";

    final Game game;
    final PayEndpoints pay;
    final String account;

    /** switches: init names and values in pairs, e.g. "paymentwall", "1". */
    PayGame(ServerRule rule, String... switches) {
        this(rule, (Runnable) null, switches);
    }

    /** As another game: config sets NeoData as that game's shipped config would (null: this app's). */
    PayGame(ServerRule rule, Runnable config, String... switches) {
        for (int i = 0; i < switches.length; i += 2) {
            rule.server.initOverrides.addProperty(switches[i], switches[i + 1]);
        }
        game = new Game();
        game.open();
        if (config != null) config.run();
        // GameRun's init and loginAsGuest, with this class's longer wait.
        NeoSDK.getInstance().initSDK(game.activity, "0", "1.0.0", game);
        await(() -> game.initData != null || game.errorCode != null);
        loginAsGuest();
        // After onLoginSuccess the SDK fetches the product list itself; its answer reads isPay, so
        // a pay() made before that answer is handled would be taken for this fetch's.
        await(() -> rule.server.calls.contains("/v3/product/product-list-by-location"));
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

    void loginAsGuest() {
        game.loginJson = null;
        NeoSDK.getInstance().login();
        awaitDialogButton("Neo_login_guest").performClick();
        await(() -> game.loginJson != null);
    }

    /** The account holds cents in Neo coins; the game fetches its product list, as a shop opens. */
    PayGame openShop(long cents) {
        pay.coins.put(account, cents);
        NeoSDK.getInstance().getProductList();
        awaitEvent("productSuccess");
        return this;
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

    static int id(String name) {
        return org.robolectric.RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "id", org.robolectric.RuntimeEnvironment.getApplication().getPackageName());
    }

    /** Waits for a view matching test in the latest showing dialog. */
    static View awaitView(Predicate<View> test) {
        View[] found = new View[1];
        PayGame.await(() -> (found[0] = findInDialog(test)) != null);
        return found[0];
    }

    /** The view matching test in the latest showing dialog, or null. */
    static View findInDialog(Predicate<View> test) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? find(dialog.getWindow().getDecorView(), test) : null;
    }

    private static View find(View view, Predicate<View> test) {
        if (test.test(view)) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), test);
                if (found != null) return found;
            }
        }
        return null;
    }

    boolean has(String event) {
        return game.events.stream().anyMatch(e -> e.startsWith(event));
    }

    void awaitEvent(String event) {
        await(() -> has(event));
    }

    /** Waits for the next Activity the SDK starts (from the game's Activity or the application). */
    Intent awaitStarted() {
        Intent[] started = new Intent[1];
        await(() -> (started[0] = Shadows.shadowOf(game.activity).getNextStartedActivity()) != null
                || (started[0] = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return started[0];
    }

    /** The SDK ignores a second call within a second of the last one: a player is slower. */
    static void waitASecond() {
        try {
            Thread.sleep(1100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** GameRun.await with room for a loaded machine: a payment takes several requests in turn. */
    static void await(BooleanSupplier done) {
        GameRun.await(done, 90000);
    }

    /** Waits for the latest showing dialog to hold a button with the text under the language key. */
    static Button awaitDialogButton(String key) {
        String text = NeoLanguageData.getInstance().getString(key).toString();
        Button[] found = new Button[1];
        await(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            return dialog != null && dialog.isShowing()
                    && (found[0] = GameRun.findButton(dialog.getWindow().getDecorView(), text)) != null;
        });
        return found[0];
    }
}
