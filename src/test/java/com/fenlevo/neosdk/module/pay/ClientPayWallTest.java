package com.fenlevo.neosdk.module.pay;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Looper;

import com.fenlevo.neosdk.NeoSDK;
import com.ixsazo.sg.MainApplication;
import com.ixsazo.sg.ServerRule;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Collections;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.ui.FileUtils;

/**
 * The payment wall in client pay mode: after Finish the SDK asks the server for the order's state
 * until it is paid, then hands the order to the game's consume callback. Without a payment on the
 * page the order stays unpaid and nothing is handed on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ClientPayWallTest.ClientPayApp.class)
public class ClientPayWallTest {
    @Rule
    public final ServerRule rule = new ServerRule();

    @Test
    public void finishHandsOnTheOrderOncePaidOnThePage() throws Exception {
        PayGame run = new PayGame(rule, "neo_coin_switch", "2", "paymentwall", "1", "default_pay", "0");
        NeoSDK.getInstance().setOnClientConsumeCallBack(run.game);

        // Finish without paying: the server says unpaid, the SDK asks again, the game gets nothing.
        NeoSDK.getInstance().pay(PayGame.order(PayGame.GEMS));
        run.awaitStarted();
        PayGame.awaitDialogButton("Neo_PayMentWall_Finish").performClick();
        run.awaitEvent("paySuccess");
        awaitPolls(() -> Collections.frequency(rule.server.calls, "/v3/order/get-order-info") >= 2);
        assertTrue(run.game.consumed.isEmpty());

        // Paid on the page: the next poll hands the order to the game.
        PayGame.waitASecond();
        NeoSDK.getInstance().pay(PayGame.order(PayGame.GEMS));
        payOnPage(run.awaitStarted().getData());
        PayGame.awaitDialogButton("Neo_PayMentWall_Finish").performClick();
        awaitPolls(() -> !run.game.consumed.isEmpty());
        String paid = run.pay.ordersOf(run.account).get(1).get("orderId").getAsString();
        assertEquals(paid, new JSONObject(run.game.consumed.get(0)).getString("orderId"));
        assertEquals(1, run.game.consumed.size());
    }

    /** What a browser does with the pay page: loads it and sends its form. */
    private static void payOnPage(Uri page) throws Exception {
        Matcher form = Pattern.compile("<form method=\"post\" action=\"([^\"]+)\">(.*)</form>").matcher(read(new URL(page.toString()).openConnection()));
        assertTrue(form.find());
        StringBuilder body = new StringBuilder();
        Matcher input = Pattern.compile("name=\"([^\"]+)\" value=\"([^\"]*)\"").matcher(form.group(2));
        while (input.find()) body.append(body.length() == 0 ? "" : "&").append(input.group(1)).append('=').append(URLEncoder.encode(input.group(2), "UTF-8"));
        HttpURLConnection post = (HttpURLConnection) new URL(new URL(page.toString()), form.group(1)).openConnection();
        post.setDoOutput(true);
        post.getOutputStream().write(body.toString().getBytes(UTF_8));
        assertTrue(read(post).contains("is paid"));
    }

    private static String read(URLConnection connection) throws Exception {
        return new String(connection.getInputStream().readAllBytes(), UTF_8);
    }

    /** Waits with the main looper's clock running on: the SDK polls the order after growing delays. */
    private static void awaitPolls(BooleanSupplier done) {
        PayGame.await(() -> {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            return done.getAsBoolean();
        });
    }

    /**
     * The app shipped with a config whose game_mode asks for client pay (its second part "1"): the
     * config is made from src/test/config/neoConfig.json by MakeConfigAssets, as the shipped one is,
     * and put before the app starts where the SDK reads its config over the assets (the hot-fix
     * folder).
     */
    public static final class ClientPayApp extends MainApplication {
        @Override
        public void onCreate() {
            try {
                String json = new String(Files.readAllBytes(Paths.get("src/test/config/neoConfig.json")), UTF_8)
                        .replaceFirst("\\{", "{\"game_mode\": \"0,1\",");
                // MakeConfigAssets is in the unnamed package, which a named one can reach only by name.
                String config = (String) Class.forName("MakeConfigAssets").getMethod("wrap", String.class).invoke(null, json);
                File dir = new File(FileUtils.getFilesDirPath(this), ".neohot");
                dir.mkdirs();
                Files.write(new File(dir, "neoConfig").toPath(), config.getBytes(UTF_8));
            } catch (Exception e) {
                throw new AssertionError(e);
            }
            super.onCreate();
        }
    }
}
