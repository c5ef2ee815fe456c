package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stands in for the game/account server that the SDK talks to (it is not part of this project).
 * A plain JDK HttpServer on 127.0.0.1 that speaks the SDK's protocol:
 * <ul>
 * <li>Signed requests are forms whose "data" field is Base64 of AES/CBC (PKCS7) over JSON. The
 * SIGN header is Base64 of RSA/PKCS1 over iv + secret (16 characters each), encrypted with the
 * public key shipped in the inner_neoconfig asset; the matching private key is below.</li>
 * <li>Answers are JSON {"code", "msg", "data"}; on success data is Base64 of AES/CBC over the
 * answer JSON with the request's own secret and iv; on an error data is "[]".</li>
 * </ul>
 * Endpoints: get-timestamp and get-client-ip (plain forms), check-update, init and get-game-info
 * (signed), /client/check-status and the notice list at {@link #NOTICE_PATH} (GET, its URL
 * handed out as init's notice_url). Everything is computed from the request and kept in memory. A
 * test can make any endpoint answer an error code with {@link #answerError}.
 */
public final class GameServer {
    /** The port that the shipped config's base URLs name. */
    public static final int PORT = 18765;
    /** The notice list; init's notice_url points here and the SDK GETs it as is. */
    public static final String NOTICE_PATH = "/v3/sdk/notice-list";
    static final String SIGN_IN_PATH = "/v3/sdk/sign-in";

    /** PKCS#8 private half of the test key pair (public half: inner_neoconfig "pubkey"). */
    private static final String PRIVATE_KEY = "MIIEvQIBADANBgkqhkiG9w0BAQEFAASCBKcwggSjAgEAAoIBAQDT8wx48kopf+HSKIZOrWQ5uBPE943wGgSp+fc+YTkszzs+WghqBmfV4NmcFH9c9Ed2oLOOG1wGUKqZtR1BOD54wQ5lI5y7y1lP+FjA4XFXASzQ4gXaJZjy6SAmR7r+o6eFpovvaYq3PyJp1Dry1q7E3SKZNWC1Jyx1Eb9e/AtAaRkgdas62/jMiuZ9UyuHF4kZGB4ancsGXqAbCXUJbFPr99xmCW9488R3L81d2TynCv1qegx6ffbD82gUpgxULhyGSMhQxDC6QCGlu+tesfngxnabxqCVdmHboZZkZVBi9mMv2kjG72liHxCCbrSVWiVYYcYJ/eEilfntIvWhQiYFAgMBAAECggEAS2HdZMLf56SpH4L0SdVXmUPEHEDjxaqrT/0sl44itLI74vBIn9UJZ0NigiW0Ks5jAGklk3xdnY1hL+v/rKuhZHdddFFXNF+ds1ij0G4eTpCHbP+Gj1Dh9js+CP9oHZr9QQa8LHmAMa6NwdAO60G5xSDVZmJas/Nr13NpehHwuoZAU+Oyidfe0RWDDYaVJqgTgCyYVV/beW0Jrs0yuPw//04RsNcB10ejMpqx/4njqs17Y1ghd3dPmPdBtAnkRtnuKG/4dGMk3JpyOj5b25HjA2viwBiXE1878ReiQSbdpZSB/lgo7mj1QlUgsVRBf8NNJoLAD1+JOP18Y0dq/wVFHQKBgQDUMCFPvOVhrHWhxTwoOoPKvrLftyVML5Ph2jz1jJapzeTu54aOwSdGIJ0DT5eiuPoUB3a24bballv1ucn658UlKrYrTqb39XknIG9aCTPvUwbWBYngtMddFHSFDrG+CBvi3NzMa2NV26lQHGBWN3pfIEQHmYHAhp9DUbk0yJXYnwKBgQD/tk6Cgh8LRRHfi1xRhD8yE7Vm9aw3LDBxh0nLwwEq/AmJkqsLs6n65HORvm8UQrtBCwYBWf23XPktD4hR82MqzCglfRU5NfPVpMI0SaqltJtqMygwC9fOPpNbxKNimK95mrIbcwpwHmSVxOIFiXTVvXXgEU/IbtD401FvJqBq2wKBgDLK8q5rwV0IM4Bt/mCC4Vl/HMKAzOTX3saJv13oMYikSNEHiyZRBl27INrSCrJhJTv2LWzJy0O4Cntf5gGxyXeEKedkBIQGtuGu2fjriwsXDOPen4qyu6aEZwAS7GlY95Pu2sv0SOsckgMjR8xbq2dqCd7n2C+GCknLHlKMUZJxAoGAXQzR9Nu0wD0aC+aCaYdeF7LkR9sOF+WUmztHt0X2ntWoAs/EPjXanNmU1Gwfr5e43CpOvR8qHBdQ9Py59lhCtcgks7+YgYEIga26nZxQ5IucIkELVrB4jyxmIvajHbXB5NZOCX8LRVFJ+NX0CV/DjCOtSSQDjEQG9wSulWvQ5BECgYEAr4U9ZYOFZrQZ9bIzmmAzWwoFY+EOTaI9dDInBiKODOOcEb8Xj0Bb/xBV1VhCZan2mCRt9LfPSx+jy3eLlDv5o4RlAqVipU1HtRyRStbpYAd/jjQ4r2vY5pxNJA934cUONynHNnGBtsrLAAEx5iqq1zdZFrkLhWFHSrno7Zrl3Ec=";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final HttpServer server;
    private final Map<String, Integer> errorCodes = new ConcurrentHashMap<>();
    /** Session per device id, made at the device's first init. */
    public final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Guest user per device id, made at the device's first guest sign-in. */
    public final Map<String, JsonObject> guests = new ConcurrentHashMap<>();
    private final AtomicLong nextAccount = new AtomicLong(100001);
    /** Every user by account number (guests too). */
    public final Map<String, JsonObject> users = new ConcurrentHashMap<>();
    /** Account number per access token given out. */
    public final Map<String, String> tokens = new ConcurrentHashMap<>();
    /** Put into init's answer last, over the defaults: a test turns init's switches with it. */
    public final JsonObject initOverrides = new JsonObject();
    private final Map<String, Object[]> endpoints = new ConcurrentHashMap<>();
    /** Paths of the requests received, in order. */
    public final List<String> calls = new CopyOnWriteArrayList<>();
    /** The game version that check-status reports as under review; none by default. */
    private volatile String reviewVersion = "";
    /** End of the maintenance in server seconds; the servers are under maintenance until then. None by default. */
    private volatile long maintainUntil;
    /** The notices that the notice list answers; empty by default. */
    public final List<JsonObject> notices = new CopyOnWriteArrayList<>();

    public GameServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        serveBasics();
        LoginEndpoints.serve(this);
        UserCenterEndpoints.serve(this);
        BindEndpoints.serve(this);
        DelUserEndpoints.serve(this);
        PayEndpoints.serve(this);
        ServerListEndpoints.serve(this);
        ServiceEndpoints.serve(this);
        GuideEndpoints.serve(this);
        InviteAdsPushEndpoints.serve(this);
        FileEndpoints.serve(this);
    }

    /** HTTPS on 127.0.0.1:443 for the fixed hosts that the code names; null where 443 can't be bound. */
    private HttpsServer https;
    /** The event log's listener ({@link FileEndpoints#startTracking}); null where it can't be bound. */
    private java.net.ServerSocket tracking;

    /** Starts a server on {@link #PORT}, and the same endpoints over HTTPS on 443 ({@link FileEndpoints#startHttps}). */
    public static GameServer start() throws IOException {
        GameServer gameServer = new GameServer(PORT);
        gameServer.server.start();
        gameServer.https = FileEndpoints.startHttps(gameServer, gameServer::handle);
        gameServer.tracking = FileEndpoints.startTracking(gameServer);
        return gameServer;
    }

    public void stop() {
        server.stop(0);
        if (https != null) {
            https.stop(0);
        }
        if (tracking != null) {
            try {
                tracking.close();
            } catch (IOException ignored) {
            }
        }
    }

    /** From now on the endpoint at path answers code (with data "[]"); code 0 answers normally again. */
    public void answerError(String path, int code) {
        if (code == 0) {
            errorCodes.remove(path);
        } else {
            errorCodes.put(path, code);
        }
    }

    /** The error code that answerError set for path, or null. */
    Integer errorCode(String path) {
        return errorCodes.get(path);
    }

    /** check-status answers "under review" for this game version. */
    public void setReviewVersion(String version) {
        reviewVersion = version == null ? "" : version;
    }

    /** Puts the servers under maintenance until endSeconds (server clock, seconds); 0 ends it. */
    public void setMaintainUntil(long endSeconds) {
        maintainUntil = endSeconds;
    }

    /** Adds a notice with this title and content to the notice list, its id the next in the list. */
    public void addNotice(String title, String content) {
        JsonObject notice = new JsonObject();
        notice.addProperty("id", notices.size() + 1);
        notice.addProperty("title", title);
        notice.addProperty("content", content);
        notice.addProperty("time", System.currentTimeMillis() / 1000);
        notices.add(notice);
    }

    public static void main(String[] args) throws IOException {
        start();
        System.out.println("stand-in game server on http://127.0.0.1:" + PORT);
    }

    /** Serves path with endpoint; a signed endpoint gets its request opened and its data sealed. */
    public void serve(String path, boolean signed, Endpoint endpoint) {
        endpoints.put(path, new Object[]{signed, endpoint});
    }

    /** One endpoint: answers the whole body from the request (see {@link Request#ok}/{@link Request#error}). */
    public interface Endpoint {
        String answer(Request request) throws Exception;
    }

    /** A request as an endpoint sees it: the form, for a signed one the opened JSON, and the exchange. */
    public static final class Request {
        public final HttpExchange exchange;
        public final Map<String, String> form;
        /** The opened "data" JSON of a signed request; for a plain one, the form as JSON. */
        public final JsonObject json;
        private final String[] key;

        Request(HttpExchange exchange, Map<String, String> form, JsonObject json, String[] key) {
            this.exchange = exchange;
            this.form = form;
            this.json = json;
            this.key = key;
        }

        /** The request's value for name, "" when absent. */
        public String str(String name) {
            return GameServer.str(json, name);
        }

        /** A success answer; data is sealed with the request's key when the request was signed. */
        public String ok(Object data) throws Exception {
            return answer(0, "success", key == null || data instanceof String ? data
                    : aes(Cipher.ENCRYPT_MODE, GSON.toJson(data), key));
        }

        /** An error answer: code and msg, data "[]". */
        public String error(int code, String msg) {
            return answer(code, msg, "[]");
        }

        /** data sealed with the request's key, for answers that carry more than code, msg and data. */
        public String seal(Object data) throws Exception {
            return aes(Cipher.ENCRYPT_MODE, GSON.toJson(data), key);
        }

        /** http://host:port of this server as the caller reached it. */
        public String base() {
            InetSocketAddress local = exchange.getLocalAddress();
            return "http://" + local.getAddress().getHostAddress() + ":" + local.getPort();
        }
    }

    void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        calls.add(path);
        try {
            Map<String, String> form = parseForm("GET".equals(exchange.getRequestMethod())
                    ? exchange.getRequestURI().getRawQuery()
                    : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            Object[] endpoint = endpoints.get(path);
            if (endpoint == null) {
                send(exchange, 404, answer(404, "no such endpoint: " + path, "[]"));
                return;
            }
            String[] key = null;
            JsonObject json = GSON.toJsonTree(form).getAsJsonObject();
            if ((Boolean) endpoint[0]) {
                key = openKey(exchange.getRequestHeaders().getFirst("SIGN"));
                if (key == null) {
                    send(exchange, 200, answer(101, "sign error", "[]"));
                    return;
                }
                json = JsonParser.parseString(aes(Cipher.DECRYPT_MODE, form.get("data"), key)).getAsJsonObject();
            }
            Request request = new Request(exchange, form, json, key);
            Integer error = errorCodes.get(path);
            if (error != null && !SIGN_IN_PATH.equals(path)) {
                send(exchange, 200, request.error(error, path + " error " + error));
                return;
            }
            send(exchange, 200, ((Endpoint) endpoint[1]).answer(request));
        } catch (Exception e) {
            send(exchange, 500, answer(500, String.valueOf(e), "[]"));
        }
    }

    private void serveBasics() {
        serve("/v3/sdk/get-timestamp", false, r -> String.valueOf(System.currentTimeMillis() / 1000));
        serve("/v3/sdk/get-client-ip", false, r -> {
            InetAddress address = r.exchange.getRemoteAddress().getAddress();
            JsonObject data = new JsonObject();
            data.addProperty("client_ip", address.getHostAddress());
            // 4 or 6 for a public address family; a loopback caller has none, so 0.
            data.addProperty("type", address.isLoopbackAddress() ? 0 : address.getAddress().length == 4 ? 4 : 6);
            return r.ok(data);
        });
        serve("/client/check-status", false, r -> {
            JsonObject data = new JsonObject();
            // status 0 puts the client in review mode.
            data.addProperty("status", reviewVersion.equals(r.form.get("version")) ? 0 : 1);
            data.addProperty("game_id", r.form.get("game_id"));
            data.addProperty("op_id", r.form.get("op_id"));
            return r.ok(data);
        });
        serve(NOTICE_PATH, false, r -> {
            JsonObject data = new JsonObject();
            data.add("list", GSON.toJsonTree(notices));
            return r.ok(data);
        });
        serve("/v3/sdk/check-update", true, r -> r.ok(checkUpdate(r.json)));
        serve("/v3/sdk/init", true, r -> r.ok(init(r.json, r.exchange)));
        serve("/v3/sdk/get-game-info", true, r -> r.ok(maintenance(new JsonObject())));
    }

    private static JsonObject checkUpdate(JsonObject request) {
        JsonObject data = new JsonObject();
        // status 0: this version is current, so no update dialog and no page to show.
        data.addProperty("status", 0);
        data.addProperty("url", "");
        data.addProperty("version", str(request, "version"));
        return data;
    }

    /** A new user with the next account number, kept in {@link #users}. */
    public JsonObject newUser() {
        JsonObject user = new JsonObject();
        String account = String.valueOf(nextAccount.getAndIncrement());
        user.addProperty("account", account);
        users.put(account, user);
        return user;
    }

    /** A new access token for user, kept in {@link #tokens}. */
    public String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, str(user, "account"));
        return token;
    }

    /** The user that token was given to, or null. */
    public JsonObject userByToken(String token) {
        String account = token == null ? null : tokens.get(token);
        return account == null ? null : users.get(account);
    }

    /** The sign-in answer: the code also reads the login type beside code, msg and data. */
    static String signInAnswer(int code, String msg, int type, Object data) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("code", code);
        json.put("type", type);
        json.put("msg", msg);
        json.put("data", data);
        return GSON.toJson(json);
    }

    /**
     * Adds the maintenance state: status 0 and maintain_time the end (seconds) while the servers are
     * under maintenance, else status 1 and maintain_time 0.
     */
    private JsonObject maintenance(JsonObject data) {
        long end = maintainUntil;
        boolean on = end > System.currentTimeMillis() / 1000;
        data.addProperty("status", on ? "0" : "1");
        data.addProperty("maintain_time", on ? end : 0);
        return data;
    }

    /** The init settings, with the ids and versions of the request echoed and a device session. */
    private JsonObject init(JsonObject request, HttpExchange exchange) {
        String deviceId = str(request, "deviceId");
        JsonObject data = new JsonObject();
        data.addProperty("gameId", str(request, "gameId"));
        data.addProperty("opId", str(request, "opId"));
        data.addProperty("gameVersion", str(request, "gameVersion"));
        data.addProperty("sdkVersion", str(request, "sdkVersion"));
        data.addProperty("deviceId", deviceId);
        data.addProperty("session", sessions.computeIfAbsent(deviceId, d -> UUID.randomUUID().toString()));
        data.addProperty("server_time", System.currentTimeMillis() / 1000);
        data.addProperty("open_hotupdate", 0);
        InetSocketAddress local = exchange.getLocalAddress();
        data.addProperty("notice_url", "http://" + local.getAddress().getHostAddress() + ":" + local.getPort() + NOTICE_PATH);
        data.addProperty("is_recharge_open", "1");
        data.addProperty("client_log", "0,0,0,0");
        data.addProperty("add_my_server_rule", "");
        data.addProperty("paymentwall", "0");
        data.addProperty("default_pay", "1");
        data.addProperty("paymentwall_buff", "");
        data.addProperty("neo_coin_switch", "1");
        data.addProperty("mobileLogin", "1");
        data.addProperty("reg_verification", "0");
        data.addProperty("is_reg_open", "1");
        data.addProperty("is_iaa_open", "0");
        data.addProperty("test_function_switch", "0");
        data.addProperty("udpSwitch", "0");
        data.addProperty("server_sensitive_filter", "0");
        data.addProperty("is_check_token", "0,0");
        data.addProperty("captcha_method", "1");
        data.addProperty("ad_callback_reward", "1");
        // The translation switch: on, since this server serves translation (/translator/v3).
        data.addProperty("is_translator_open", "1");
        maintenance(data);
        // guest "1" would log a new device in as guest at once instead of showing the login dialog.
        data.addProperty("guest", "0");
        // Third-party logins offered in the login dialog ("1" on); the first two get a button.
        data.addProperty("google", "1");
        data.addProperty("facebook", "1");
        data.addProperty("discord", "0");
        data.addProperty("naver", "0");
        data.addProperty("kakao", "0");
        JsonObject switchList = new JsonObject();
        switchList.addProperty("playGames", "0");
        data.add("switchList", switchList);
        initOverrides.entrySet().forEach(e -> data.add(e.getKey(), e.getValue()));
        return data;
    }

    static String str(JsonObject json, String name) {
        return json.has(name) && !json.get(name).isJsonNull() ? json.get(name).getAsString() : "";
    }

    /** iv and secret from the SIGN header, or null when it does not open with the private key. */
    private static String[] openKey(String sign) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            String ivSecret = new String(cipher.doFinal(Base64.getMimeDecoder().decode(sign)), StandardCharsets.UTF_8);
            return ivSecret.length() == 32 ? new String[]{ivSecret.substring(16), ivSecret.substring(0, 16)} : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** AES/CBC with key[0] as the key and key[1] as the iv; Base64 on the cipher side. */
    private static String aes(int mode, String text, String[] key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key[0].getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(key[1].getBytes(StandardCharsets.UTF_8)));
        if (mode == Cipher.ENCRYPT_MODE) {
            return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        }
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(text)), StandardCharsets.UTF_8);
    }

    static String answer(int code, String msg, Object data) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("code", code);
        json.put("msg", msg);
        json.put("data", data);
        return GSON.toJson(json);
    }

    private static Map<String, String> parseForm(String text) {
        Map<String, String> form = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) {
            return form;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        // JSON, unless the endpoint said otherwise (a page).
        exchange.getResponseHeaders().putIfAbsent("Content-Type", List.of("application/json; charset=utf-8"));
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
