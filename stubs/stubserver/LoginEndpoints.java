package stubserver;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's endpoints for the account, phone and third-party sign-ins and the login
 * steps: sign-in (guest, account and password, phone with password or texted code, third-party user
 * ids), sign-up, fast login and the periodic token check, image codes, the codes sent for phone
 * login, sign-up and a forgotten password, and the MFA step. Accounts are kept in
 * {@link GameServer#users} with their name ("username"), "email", "phone" and "password" (which
 * never leaves the server), and "mfaSecret" or "secureLogin" where a test turns them on; the codes
 * the server "sends" (and the image codes its pictures stand for) wait in {@link #mailbox}, where
 * a test reads them as a player reads mail; third-party users are linked in {@link #thirdParty}.
 */
public final class LoginEndpoints {
    /** Error codes of the login answers (none of them has a meaning of its own in the SDK). */
    public static final int UNKNOWN_ACCOUNT = 1102, WRONG_PASSWORD = 1103, NAME_TAKEN = 1105,
            WRONG_CODE = 1106, OLD_CODE = 1107, REGISTRATION_CLOSED = 1108, TOKEN_UNKNOWN = 118;
    /** A code is good for this many milliseconds after it was sent. */
    static final long CODE_LIFE = 10 * 60 * 1000L;
    /** The third-party sign-in types the SDK sends (userType) and their services. */
    static final Map<Integer, String> THIRD_PARTY = Map.of(1, "facebook", 2, "google", 9, "naver", 10, "discord",
            17, "vk", 20, "kakao", 2127, "playgames");
    private static final Map<GameServer, LoginEndpoints> AREAS = new ConcurrentHashMap<>();

    private final GameServer server;
    private final Random random = new Random();
    /** The last code sent to each email address or phone number, as the user's mailbox shows it. */
    public final Map<String, String> mailbox = new ConcurrentHashMap<>();
    /** When each code in the mailbox was sent (milliseconds). */
    private final Map<String, Long> sentAt = new ConcurrentHashMap<>();
    /** Account per third-party user ("type:id"). */
    public final Map<String, String> thirdParty = new ConcurrentHashMap<>();

    private LoginEndpoints(GameServer server) {
        this.server = server;
    }

    /** This area's state on server. */
    public static LoginEndpoints of(GameServer server) {
        return AREAS.get(server);
    }

    static void serve(GameServer server) {
        LoginEndpoints area = new LoginEndpoints(server);
        AREAS.put(server, area);
        server.serve(GameServer.SIGN_IN_PATH, true, area::signIn);
        server.serve("/v3/sdk/sign-up", true, area::signUp);
        server.serve("/v3/sdk/fast-login", true, area::fastLogin);
        server.serve("/v3/sdk/check-token", true, area::checkToken);
        server.serve("/v3/sdk/register-send-email-code", true, area::registerSendEmailCode);
        server.serve("/v3/sdk/get-refreshcode-encrypt", true, area::imageCode);
        server.serve("/v3/sdk/forgot-password-send-code", true, area::forgotSendCode);
        server.serve("/v3/sdk/forgot-password-verify-code", true, area::forgotVerifyCode);
        server.serve("/v3/sdk/forgot-password-reset", true, area::forgotReset);
        server.serve("/v3/sdk/login-verify-google-authorize", true, area::verifyMfa);
        server.serve("/v3/sdk/send-message-by-verify-login", true, area::sendVerifyLoginCode);
        server.serve("/oauth2/authorize", false, area::discordAuthorize);
        server.serve("/v3/sdk/get-discord-user", true, area::discordUser);
        server.serve("/v3/sdk/get-discord-user-refresh-token", true, area::discordRefreshToken);
        server.serve("/v1/nid/me", false, area::naverProfile);
        server.serve("/client/sdk-cloudflare", false, area::cloudflarePage);
    }

    /** A registered account: name, email, password; the phone is set with {@link JsonObject#addProperty}. */
    public JsonObject addAccount(String name, String email, String password) {
        JsonObject user = server.newUser();
        user.addProperty("username", name);
        user.addProperty("nickName", name);
        user.addProperty("email", email);
        user.addProperty("password", password);
        return user;
    }

    /** The account whose name, email or phone is login, or null. */
    public JsonObject accountOf(String login) {
        if (login == null || login.isEmpty()) return null;
        for (JsonObject user : server.users.values()) {
            if (login.equalsIgnoreCase(GameServer.str(user, "username")) || login.equalsIgnoreCase(GameServer.str(user, "email"))
                    || login.equals(GameServer.str(user, "phone"))) {
                return user;
            }
        }
        return null;
    }

    /** Init's switch name as this server answers it (the test's override, else init's default). */
    private String initSwitch(String name, String initDefault) {
        return server.initOverrides.has(name) ? server.initOverrides.get(name).getAsString() : initDefault;
    }

    /** Sends a new six-digit code to address (email or phone) and returns it. */
    String send(String address) {
        String code = String.format("%06d", random.nextInt(1000000));
        mailbox.put(address, code);
        sentAt.put(address, System.currentTimeMillis());
        return code;
    }

    /** 0 when code is the last one sent to address and still fresh, else the error code; a good code is used up. */
    int useCode(String address, String code) {
        String sent = mailbox.get(address);
        if (sent == null || !sent.equals(code)) return WRONG_CODE;
        if (System.currentTimeMillis() - sentAt.get(address) > CODE_LIFE) return OLD_CODE;
        mailbox.remove(address);
        return 0;
    }

    /**
     * Sign-in by type: 0 name/email and password, 5 the device's guest user, 12 phone and
     * password or text code, the third-party types by their user id. Each time a new token.
     */
    private String signIn(GameServer.Request r) throws Exception {
        String userType = r.str("userType");
        int type = userType.isEmpty() ? 0 : Integer.parseInt(userType);
        Integer error = server.errorCode(GameServer.SIGN_IN_PATH);
        if (error != null) {
            return GameServer.signInAnswer(error, GameServer.SIGN_IN_PATH + " error " + error, type, "[]");
        }
        boolean[] made = {false};
        JsonObject user;
        if (type == 5) {
            user = server.guests.computeIfAbsent(r.str("deviceId"), d -> {
                made[0] = true;
                JsonObject guest = server.newUser();
                String account = GameServer.str(guest, "account");
                guest.addProperty("username", "guest" + account);
                guest.addProperty("nickName", "Guest " + account);
                guest.addProperty("deviceId", d);
                return guest;
            });
        } else if (type == 0) {
            if ("2".equals(initSwitch("captcha_method", "1")) && !cfTokens.remove(r.str("cfToken"))) {
                // init's captcha_method 2: an account sign-in needs a token of the Cloudflare page.
                return GameServer.signInAnswer(127, "captcha required", type, "[]");
            }
            user = accountOf(r.str("username"));
            if (user == null) {
                return GameServer.signInAnswer(UNKNOWN_ACCOUNT, "no such account", type, "[]");
            }
            if (!GameServer.str(user, "password").equals(r.str("password"))) {
                return GameServer.signInAnswer(WRONG_PASSWORD, "wrong password", type, "[]");
            }
        } else if (type == 12) {
            // Phone: area code + number, with its password or the code texted by send-message.
            String phone = r.str("username");
            user = accountOf(phone);
            if (!r.str("password").isEmpty()) {
                if (user == null) {
                    return GameServer.signInAnswer(UNKNOWN_ACCOUNT, "no such account", type, "[]");
                }
                if (!GameServer.str(user, "password").equals(r.str("password"))) {
                    return GameServer.signInAnswer(WRONG_PASSWORD, "wrong password", type, "[]");
                }
            } else {
                int codeError = useCode(phone, r.str("code"));
                if (codeError != 0) {
                    return GameServer.signInAnswer(codeError, codeError == OLD_CODE ? "code expired" : "wrong code", type, "[]");
                }
                if (user == null) {
                    // A phone's first code login registers it.
                    made[0] = true;
                    user = server.newUser();
                    user.addProperty("username", phone);
                    user.addProperty("nickName", phone);
                    user.addProperty("phone", phone);
                }
            }
        } else if (type == 10 && !r.str("username").equals(discordRefresh.get(r.str("password")))) {
            // Discord: the user comes with the refresh token that get-discord-user gave for it.
            return GameServer.signInAnswer(TOKEN_UNKNOWN, "unknown Discord refresh token", type, "[]");
        } else if (THIRD_PARTY.containsKey(type) && !r.str("username").isEmpty()) {
            user = thirdPartyUser(type, r.str("username"), r.str("email"), made);
        } else {
            return GameServer.signInAnswer(1, "login type not served: " + userType, type, "[]");
        }
        if (user.has("mfaSecret") || "1".equals(GameServer.str(user, "secureLogin"))) {
            // The account has an authenticator or secure login on: the answer asks for the
            // authenticator's code, or one mailed or texted to the account, before the session.
            String pending = java.util.UUID.randomUUID().toString();
            mfaPending.put(pending, new Object[]{user, type, made[0]});
            JsonObject data = new JsonObject();
            data.addProperty("account", GameServer.str(user, "account"));
            data.addProperty("googleVerify", "1");
            data.addProperty("googleToken", pending);
            if (user.has("mfaSecret")) data.addProperty("secureMfa", "Enter the code from your authenticator app.");
            data.addProperty("secureEmail", GameServer.str(user, "email"));
            data.addProperty("securePhone", GameServer.str(user, "phone"));
            return GameServer.signInAnswer(0, "success", type, r.seal(data));
        }
        return signedIn(r, user, type, made[0]);
    }

    /** Sign-ins waiting for their authenticator code, by the googleToken handed out: user, type, new. */
    private final Map<String, Object[]> mfaPending = new ConcurrentHashMap<>();

    /** Turns on the authenticator of user (a login then asks for its code). */
    public void addAuthenticator(JsonObject user) {
        byte[] secret = new byte[20];
        random.nextBytes(secret);
        user.addProperty("mfaSecret", java.util.Base64.getEncoder().encodeToString(secret));
    }

    /** The code user's authenticator app shows now (TOTP: HMAC-SHA1 of the 30-second step, 6 digits). */
    public static String authenticatorCode(JsonObject user) throws Exception {
        javax.crypto.Mac mac = javax.crypto.Mac.getInstance("HmacSHA1");
        mac.init(new javax.crypto.spec.SecretKeySpec(java.util.Base64.getDecoder().decode(GameServer.str(user, "mfaSecret")), "HmacSHA1"));
        byte[] hash = mac.doFinal(java.nio.ByteBuffer.allocate(8).putLong(System.currentTimeMillis() / 30000).array());
        int offset = hash[hash.length - 1] & 0xf;
        int binary = ((hash[offset] & 0x7f) << 24) | ((hash[offset + 1] & 0xff) << 16) | ((hash[offset + 2] & 0xff) << 8) | (hash[offset + 3] & 0xff);
        return String.format("%06d", binary % 1000000);
    }

    /** The login's verify step: mails (verifyType 2) or texts (1) a code to the account once the image code is right. */
    private String sendVerifyLoginCode(GameServer.Request r) throws Exception {
        Object[] pending = mfaPending.get(r.str("googleToken"));
        if (pending == null) {
            return GameServer.answer(TOKEN_UNKNOWN, "sign-in expired", "[]");
        }
        String wrong = wrongImageCode(r);
        if (wrong != null) return wrong;
        String address = GameServer.str((JsonObject) pending[0], "2".equals(r.str("verifyType")) ? "email" : "phone");
        if (address.isEmpty()) {
            return r.error(UNKNOWN_ACCOUNT, "no address to send to");
        }
        send(address);
        return r.ok(new JsonObject());
    }

    /** The login's MFA step: the authenticator's (or the mailed or texted) code for the pending sign-in answers the session. */
    private String verifyMfa(GameServer.Request r) throws Exception {
        Object[] pending = mfaPending.get(r.str("googleToken"));
        if (pending == null) {
            return GameServer.answer(TOKEN_UNKNOWN, "sign-in expired", "[]");
        }
        JsonObject user = (JsonObject) pending[0];
        // verifyType 3: the authenticator; 2: the code mailed, 1: the code texted by send-message-by-verify-login.
        String type = r.str("verifyType");
        int codeError = "3".equals(type) ? (user.has("mfaSecret") && authenticatorCode(user).equals(r.str("authCode")) ? 0 : WRONG_CODE)
                : useCode(GameServer.str(user, "2".equals(type) ? "email" : "phone"), r.str("authCode"));
        if (codeError != 0) {
            return r.error(codeError, codeError == OLD_CODE ? "code expired" : "wrong code");
        }
        mfaPending.remove(r.str("googleToken"));
        return r.ok(session(user, (Integer) pending[1], (Boolean) pending[2]));
    }

    /**
     * The account linked to the third-party user id of this type, made (named after the service)
     * at the user's first sign-in.
     */
    JsonObject thirdPartyUser(int type, String id, String email, boolean[] made) {
        String account = thirdParty.computeIfAbsent(type + ":" + id, k -> {
            made[0] = true;
            JsonObject user = server.newUser();
            String number = GameServer.str(user, "account");
            user.addProperty("username", THIRD_PARTY.get(type) + number);
            user.addProperty("nickName", THIRD_PARTY.get(type) + " " + number);
            if (email != null && email.contains("@")) user.addProperty("email", email);
            return number;
        });
        return server.users.get(account);
    }

    /** The sign-in answer for user: the user (no password) with a new token; the answer carries the type too. */
    private String signedIn(GameServer.Request r, JsonObject user, int type, boolean newUser) throws Exception {
        return GameServer.signInAnswer(0, "success", type, r.seal(session(user, type, newUser)));
    }

    /** A new session of user: the user (no password, no authenticator secret) with a new token. */
    private JsonObject session(JsonObject user, int type, boolean newUser) {
        JsonObject data = user.deepCopy();
        data.remove("password");
        data.remove("mfaSecret");
        data.addProperty("type", String.valueOf(type));
        data.addProperty("accessToken", server.newToken(user));
        data.addProperty("isUpgrade", type == 5 ? "0" : "1");
        data.addProperty("newGameUser", newUser ? 1 : 0);
        data.addProperty("googleVerify", "0");
        return data;
    }

    /**
     * Sign-up with email and password, while init's is_reg_open is on; where init's
     * reg_verification is on, also with the code mailed by register-send-email-code.
     */
    private String signUp(GameServer.Request r) throws Exception {
        String email = r.str("username");
        if (!"1".equals(initSwitch("is_reg_open", "1"))) {
            return GameServer.signInAnswer(REGISTRATION_CLOSED, "registration closed", 0, "[]");
        }
        if (accountOf(email) != null) {
            return GameServer.signInAnswer(NAME_TAKEN, "account already registered", 0, "[]");
        }
        int codeError = "1".equals(initSwitch("reg_verification", "0")) ? useCode(email, r.str("emailCode")) : 0;
        if (codeError != 0) {
            return GameServer.signInAnswer(codeError, codeError == OLD_CODE ? "code expired" : "wrong code", 0, "[]");
        }
        return signedIn(r, addAccount(email, email, r.str("password")), 0, true);
    }

    /** Mails a sign-up code to the address the user typed (image code right), unless it is registered already. */
    private String registerSendEmailCode(GameServer.Request r) throws Exception {
        String wrong = wrongImageCode(r);
        if (wrong != null) return wrong;
        String email = r.str("username");
        if (accountOf(email) != null) {
            return r.error(NAME_TAKEN, "account already registered");
        }
        send(email);
        return r.ok(new JsonObject());
    }

    /** Signs in again with the saved account and token, while the server still knows the token. */
    private String fastLogin(GameServer.Request r) throws Exception {
        JsonObject user = server.userByToken(r.str("token"));
        if (user == null || !GameServer.str(user, "account").equals(r.str("account"))) {
            return r.error(TOKEN_UNKNOWN, "token unknown");
        }
        JsonObject data = new JsonObject();
        data.addProperty("account", GameServer.str(user, "account"));
        data.addProperty("newGameUser", 0);
        return r.ok(data);
    }

    /** The periodic check: 0 while the token is known, 118 (log out) once it is not. */
    private String checkToken(GameServer.Request r) {
        JsonObject user = server.userByToken(r.str("token"));
        boolean known = user != null && GameServer.str(user, "account").equals(r.str("account"));
        return GameServer.signInAnswer(known ? 0 : TOKEN_UNKNOWN, known ? "success" : "token unknown", 0, "[]");
    }

    /** The image code shown to this device (mailbox key). */
    private static String imageKey(GameServer.Request r) {
        return "image:" + r.str("deviceId");
    }

    /**
     * A new image code for the device: the code waits in the mailbox (a test reads it there, as a
     * player reads the picture), the picture is a plain PNG in data.codeUrl (Base64).
     */
    private String imageCode(GameServer.Request r) throws Exception {
        send(imageKey(r));
        JsonObject data = new JsonObject();
        data.addProperty("codeUrl", picture());
        return r.ok(data);
    }

    /** A plain 100x37 PNG, Base64, that stands for the picture of a code. */
    private static String picture() throws java.io.IOException {
        java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(100, 37, java.awt.image.BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 100; x++) for (int y = 0; y < 37; y++) image.setRGB(x, y, 0xDDDDDD);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(image, "png", out);
        return java.util.Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /**
     * null when the request carries the image code shown to its device; else the answer code 127
     * with a new picture in data.codeUrl (data not sealed), as the SDK reads it. The answer carries
     * the type too.
     */
    private String wrongImageCode(GameServer.Request r) throws Exception {
        if (useCode(imageKey(r), r.str("imageCode")) == 0) return null;
        send(imageKey(r));
        JsonObject data = new JsonObject();
        data.addProperty("codeUrl", picture());
        return GameServer.signInAnswer(127, "wrong image code", 0, data);
    }

    /** Texts a login code to the phone (area code + number) once the image code is right. */
    String sendMessage(GameServer.Request r) throws Exception {
        String wrong = wrongImageCode(r);
        if (wrong != null) return wrong;
        String phone = r.str("phoneCode") + r.str("mobile");
        send(phone);
        return GameServer.signInAnswer(0, "A code was sent to " + phone + ".", 0, "[]");
    }

    /** The address a forgot-password request names: email for emailTypes 1 and 2, else the phone. */
    private static String forgotAddress(GameServer.Request r) {
        String type = r.str("emailTypes");
        return "1".equals(type) || "2".equals(type) ? r.str("username") : r.str("mobileCode") + r.str("mobile");
    }

    /** Mails (or texts) a reset code to a registered account's address once the image code is right. */
    private String forgotSendCode(GameServer.Request r) throws Exception {
        String wrong = wrongImageCode(r);
        if (wrong != null) return wrong;
        String address = forgotAddress(r);
        if (accountOf(address) == null) {
            return GameServer.signInAnswer(UNKNOWN_ACCOUNT, "no such account", 0, "[]");
        }
        send(address);
        return GameServer.signInAnswer(0, "A code was sent to " + address + ".", 0, "[]");
    }

    /** Reset tokens handed out by forgot-password-verify-code, by account. */
    private final Map<String, String> resetTokens = new ConcurrentHashMap<>();

    /** Takes the mailed code and answers the account with a reset token (accountList, as the SDK reads it). */
    private String forgotVerifyCode(GameServer.Request r) throws Exception {
        String address = forgotAddress(r);
        JsonObject user = accountOf(address);
        int codeError = user == null ? UNKNOWN_ACCOUNT : useCode(address, r.str("code"));
        if (codeError != 0) {
            return GameServer.signInAnswer(codeError, codeError == OLD_CODE ? "code expired" : "wrong code", 0, "[]");
        }
        String account = GameServer.str(user, "account");
        String token = java.util.UUID.randomUUID().toString();
        resetTokens.put(account, token);
        JsonObject accountList = new JsonObject();
        accountList.addProperty("account", account);
        accountList.addProperty("code", token);
        JsonObject data = new JsonObject();
        data.add("accountList", accountList);
        return GameServer.signInAnswer(0, "success", 0, r.seal(data));
    }

    /** Sets the new password of the account whose reset token the request carries. */
    private String forgotReset(GameServer.Request r) {
        String account = r.str("account");
        String token = resetTokens.get(account);
        if (token == null || !token.equals(r.str("code"))) {
            return GameServer.signInAnswer(WRONG_CODE, "wrong reset token", 0, "[]");
        }
        if (!r.str("newpwd").equals(r.str("newpwd1"))) {
            return GameServer.signInAnswer(WRONG_PASSWORD, "the passwords differ", 0, "[]");
        }
        resetTokens.remove(account);
        server.users.get(account).addProperty("password", r.str("newpwd"));
        return GameServer.signInAnswer(0, "success", 0, "[]");
    }

    /** Discord users (their names) by the codes the authorize page handed out and by their refresh tokens. */
    private final Map<String, String> discordCodes = new ConcurrentHashMap<>(), discordRefresh = new ConcurrentHashMap<>();

    /**
     * Discord's authorize page (discord.com, which the test hosts file points here): a form where
     * the player names the Discord user to sign in as; sent with the app's client id, a page that
     * goes on to redirect_uri with a code for that user.
     */
    private String discordAuthorize(GameServer.Request r) {
        String name = r.str("username");
        if (name.isEmpty() || r.str("client_id").isEmpty()) {
            StringBuilder page = new StringBuilder("<form method=\"get\">");
            for (String field : new String[]{"client_id", "redirect_uri", "response_type", "scope"}) {
                page.append("<input type=\"hidden\" name=\"").append(field).append("\" value=\"").append(r.str(field)).append("\">");
            }
            return page.append("Discord user <input name=\"username\"><button>Authorize</button></form>").toString();
        }
        String code = java.util.UUID.randomUUID().toString();
        discordCodes.put(code, name);
        return "<meta http-equiv=\"refresh\" content=\"0;url=" + r.str("redirect_uri") + "?code=" + code + "\">";
    }

    /** The Discord user (name) with a new refresh token, data not sealed, as the SDK reads it. */
    private String discordAnswer(String name) {
        String refreshToken = java.util.UUID.randomUUID().toString();
        discordRefresh.put(refreshToken, name);
        JsonObject data = new JsonObject();
        data.addProperty("username", name);
        data.addProperty("refreshToken", refreshToken);
        return GameServer.answer(0, "success", data);
    }

    /** Exchanges the code of Discord's authorize page (once) for its user. */
    private String discordUser(GameServer.Request r) {
        String name = discordCodes.remove(r.str("code"));
        return name == null ? r.error(WRONG_CODE, "unknown Discord code") : discordAnswer(name);
    }

    /** Exchanges a refresh token (once) for its user and a new refresh token. */
    private String discordRefreshToken(GameServer.Request r) {
        String name = discordRefresh.remove(r.str("refreshToken"));
        return name == null ? r.error(TOKEN_UNKNOWN, "unknown Discord refresh token") : discordAnswer(name);
    }

    /**
     * Naver's profile API (openapi.naver.com, which the test hosts file points here): the user id
     * of the bearer token that the Naver login stand-in gave ("access|client id|user|time", Base64).
     */
    private String naverProfile(GameServer.Request r) {
        String authorization = String.valueOf(r.exchange.getRequestHeaders().getFirst("Authorization"));
        String[] token = {};
        try {
            token = new String(java.util.Base64.getUrlDecoder().decode(authorization.replaceFirst("^Bearer ", "")),
                    java.nio.charset.StandardCharsets.UTF_8).split("\\|");
        } catch (IllegalArgumentException ignored) {
            // not a token: answered below
        }
        JsonObject answer = new JsonObject();
        boolean known = token.length == 4 && "access".equals(token[0]);
        answer.addProperty("resultcode", known ? "00" : "024");
        answer.addProperty("message", known ? "success" : "Authentication failed");
        if (known) {
            JsonObject profile = new JsonObject();
            profile.addProperty("id", token[2]);
            answer.add("response", profile);
        }
        return answer.toString();
    }

    /** Tokens of the Cloudflare page not yet used by a sign-in. */
    private final java.util.Set<String> cfTokens = ConcurrentHashMap.newKeySet();

    /**
     * The Cloudflare check page (accounts.vendor.example, which the test hosts file points here):
     * the check passes at once and the page hands its new token to the SDK's bridge.
     */
    private String cloudflarePage(GameServer.Request r) {
        String token = java.util.UUID.randomUUID().toString();
        cfTokens.add(token);
        return "<script>window.webview.onTurnstileSuccess(\"" + token + "\")</script>";
    }
}
