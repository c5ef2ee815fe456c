package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's endpoints for binding email, phone, third-party accounts and an
 * authenticator, changing a bound email after the owner is verified, a guest's takeover of an email
 * that signs in to another account, and deleting an account. Keeps, per account, the bound email
 * and phone, whether the owner was verified and whether the bind reward was claimed ({@link #binds},
 * which the user center and the deletion checks read too); third-party users are bound in the
 * login area's links ({@link LoginEndpoints#thirdParty}), with which they sign in; the codes it
 * "sends" by address; and a deletion request as expectedDeletionTime on the user (sign-in hands
 * the user on, so the next login tells of it). Answers carry type 1 (the SDK shows msg) and repeat 0
 * beside code, msg and data.
 */
public final class BindEndpoints {
    private static final Gson GSON = new Gson();
    private static final Map<GameServer, BindEndpoints> AREAS = Collections.synchronizedMap(new WeakHashMap<>());
    /** Days between a deletion request and the deletion. */
    static final int DELETION_DAYS = 15;
    /** Country, calling code and ISO code, answered by the country lists (get-mobile-list, get-new-mobile-list). */
    private static final String[][] COUNTRIES = {{"United States", "1", "US"}, {"United Kingdom", "44", "GB"}, {"Japan", "81", "JP"}, {"Korea", "82", "KR"}};

    private final GameServer server;
    private final SecureRandom random = new SecureRandom();
    /** The last code sent to each address (an email, or calling code + number). */
    public final Map<String, String> codes = new ConcurrentHashMap<>();
    /** Bindings per account: bindEmail, bindMobile, phoneCode, the claimed rewards, and verified (the owner proved for the next email change). */
    public final Map<String, JsonObject> binds = new ConcurrentHashMap<>();

    private BindEndpoints(GameServer server) {
        this.server = server;
    }

    /** This area's state on server. */
    public static BindEndpoints of(GameServer server) {
        return AREAS.get(server);
    }

    static void serve(GameServer server) {
        BindEndpoints area = new BindEndpoints(server);
        AREAS.put(server, area);
        server.serve("/v3/sdk/get-mobile-list", true, r -> {
            JsonObject data = new JsonObject();
            for (String[] country : COUNTRIES) {
                data.addProperty(country[0], country[1]);
            }
            return r.ok(data);
        });
        server.serve("/v3/sdk/get-new-mobile-list", true, r -> {
            JsonObject data = new JsonObject();
            JsonArray list = new JsonArray();
            for (String[] country : COUNTRIES) {
                JsonObject phone = new JsonObject();
                phone.addProperty("name", country[0]);
                phone.addProperty("code", country[1]);
                phone.addProperty("countryCode", country[2]);
                list.add(phone);
            }
            data.addProperty("default", GSON.toJson(list.get(0)));
            data.addProperty("list", GSON.toJson(list));
            return r.ok(data);
        });
        server.serve("/v3/sdk/send-code", true, r -> area.sendCode(r, r.str("secureEmail")));
        // Type 1 is the code for a phone login: the login area sends that one.
        server.serve("/v3/sdk/send-message", true, r -> "1".equals(r.str("type")) ? LoginEndpoints.of(server).sendMessage(r)
                : area.sendCode(r, r.str("phoneCode") + r.str("mobile")));
        server.serve("/v3/sdk/bind-email", true, area::bindEmail);
        server.serve("/v3/sdk/bind-mobile", true, area::bindMobile);
        server.serve("/v3/sdk/update-mobile", true, area::changeMobile);
        server.serve("/v3/sdk/get-bind-info", true, area::bindInfo);
        server.serve("/v3/sdk/get-account-bind-list", true, area::thirdParties);
        server.serve("/v3/sdk/bind-exchange", true, r -> area.claim(r, "bindEmail", "emailReward"));
        server.serve("/v3/sdk/bind-mobile-exchange", true, r -> area.claim(r, "bindMobile", "mobileReward"));
        server.serve("/v3/sdk/new-bind-third", true, area::bindThird);
        server.serve("/v3/sdk/bind-google-authorize", true, area::bindAuthenticator);
        server.serve("/v3/sdk/get-update-verify", true, area::verifyWays);
        server.serve("/v3/sdk/get-verify-code", true, r -> {
            JsonObject user = area.user(r);
            String address = user == null ? "" : area.boundAddress(area.bindsOf(user), r.str("verifyType"));
            return address.isEmpty() ? answer(1014, "Nothing of that kind is bound to this account.", "[]") : area.sendCode(r, address);
        });
        server.serve("/v3/sdk/verify-secure", true, area::verifySecure);
        server.serve("/v3/sdk/verify-secure-email", true, area::verifySecure);
        server.serve("/v3/sdk/change-email", true, area::changeEmail);
        server.serve("/v3/sdk/upgrade-transfer-account", true, area::transfer);
        server.serve("/v3/sdk/del-user-questionnaire", true, r -> r.ok(GSON.toJsonTree(DELETION_REASONS)));
        server.serve("/v3/sdk/check-del-user-history", true, area::deletionState);
        server.serve("/v3/sdk/del-user-check", true, area::deletionChecks);
        server.serve("/v3/sdk/del-user-commit", true, area::deleteAccount);
        server.serve("/v3/sdk/del-user-cancel", true, r -> {
            JsonObject user = server.users.get(r.str("account"));
            if (user == null || !user.has("expectedDeletionTime")) {
                return answer(1021, "This account has no deletion request.", "[]");
            }
            user.remove("expectedDeletionTime");
            user.remove("applicationNo");
            return answer(0, "The deletion request was cancelled.", "[]");
        });
    }

    /**
     * Gives the bind reward of the bound address (field) once per account, to the role of the
     * request; the reward (pathId, the game's experience id, for an email) is kept under reward.
     */
    private String claim(GameServer.Request r, String field, String reward) {
        JsonObject user = user(r);
        if (user == null) {
            return answer(118, "Your login has expired. Please log in again.", "[]");
        }
        JsonObject b = bindsOf(user);
        if (GameServer.str(b, field).isEmpty()) {
            return answer(1013, "Bind first to claim the reward.", "[]");
        }
        if ("1".equals(GameServer.str(b, reward))) {
            return answer(139, "The bind reward was already claimed.", "[]");
        }
        b.addProperty(reward, "1");
        b.addProperty(reward + "Role", r.str("serverId") + "/" + r.str("roleId") + "/" + r.str("pathId"));
        return answer(0, "The bind reward was sent to your role.", "[]");
    }

    /** The third-party channels by user type, with the name that init's switches use. */
    private static final String[][] THIRD_PARTIES = {{"1", "facebook", "Facebook"}, {"2", "google", "Google"},
            {"9", "naver", "Naver"}, {"10", "discord", "Discord"}, {"17", "vk", "VK"}, {"20", "kakao", "Kakao"}};

    /** Each third-party channel and whether the account of the request has it bound. */
    private String thirdParties(GameServer.Request r) throws Exception {
        JsonObject user = user(r);
        if (user == null) {
            return answer(118, "Your login has expired. Please log in again.", "[]");
        }
        JsonArray list = new JsonArray();
        for (String[] third : THIRD_PARTIES) {
            String id = thirdPartyId(user, third[0]);
            JsonObject item = new JsonObject();
            item.addProperty("name", third[1]);
            item.addProperty("showName", id.isEmpty() ? third[2] : third[2] + " (" + id + ")");
            item.addProperty("userType", Integer.parseInt(third[0]));
            item.addProperty("url", "");
            item.addProperty("isBind", !id.isEmpty());
            list.add(item);
        }
        return answer(0, "success", r.seal(list));
    }

    /** The id of the third-party user of type linked to user (in the login area's links), or "". */
    private String thirdPartyId(JsonObject user, String type) {
        for (Map.Entry<String, String> link : LoginEndpoints.of(server).thirdParty.entrySet()) {
            if (link.getKey().startsWith(type + ":") && link.getValue().equals(GameServer.str(user, "account"))) {
                return link.getKey().substring(type.length() + 1);
            }
        }
        return "";
    }

    /** Binds the third-party user (userType, username) that the sign-in gave to the account of the request: it signs in to it from now on. */
    private String bindThird(GameServer.Request r) throws Exception {
        JsonObject user = user(r);
        if (user == null) {
            return answer(118, "Your login has expired. Please log in again.", "[]");
        }
        String link = r.str("userType") + ":" + r.str("username");
        String owner = LoginEndpoints.of(server).thirdParty.get(link);
        if (r.str("username").isEmpty() || owner != null && !owner.equals(GameServer.str(user, "account"))) {
            return answer(1012, "This account is already bound to another game account.", "[]");
        }
        LoginEndpoints.of(server).thirdParty.put(link, GameServer.str(user, "account"));
        JsonObject data = upgrade(user);
        data.addProperty("userType", r.str("userType"));
        return answer(0, "Bound.", r.seal(data));
    }

    /**
     * Binds the authenticator whose key the user center handed out (mfaSecret on the user) once
     * authCode is its code now; authName is the name the player gave it.
     */
    private String bindAuthenticator(GameServer.Request r) throws Exception {
        JsonObject user = user(r);
        if (user == null) {
            return answer(118, "Your login has expired. Please log in again.", "[]");
        }
        if (!UserCenterEndpoints.totpMatches(user, r.str("authCode"))) {
            return answer(1020, "The verification code is wrong.", "[]");
        }
        user.addProperty("mfaBound", "1");
        user.addProperty("mfaName", r.str("authName"));
        return answer(0, "Bound.", "[]");
    }

    /** The ways the account can prove its owner before a binding changes: its bound email, phone and authenticator ("" when none). */
    private String verifyWays(GameServer.Request r) throws Exception {
        JsonObject user = user(r);
        if (user == null) {
            return answer(118, "Your login has expired. Please log in again.", "[]");
        }
        JsonObject b = bindsOf(user);
        JsonObject data = new JsonObject();
        data.addProperty("emailVerify", GameServer.str(b, "bindEmail"));
        data.addProperty("phoneVerify", GameServer.str(b, "bindMobile"));
        data.addProperty("mfaVerify", !"1".equals(GameServer.str(user, "mfaBound")) ? ""
                : GameServer.str(user, "mfaName").isEmpty() ? "Authenticator" : GameServer.str(user, "mfaName"));
        return answer(0, "success", r.seal(data));
    }

    /** The bound address that a verifyType (emailVerify, phoneVerify) sends its code to; "" when none. */
    private String boundAddress(JsonObject b, String verifyType) {
        return "emailVerify".equals(verifyType) ? GameServer.str(b, "bindEmail")
                : "phoneVerify".equals(verifyType) && b.has("bindMobile") ? GameServer.str(b, "phoneCode") + GameServer.str(b, "bindMobile") : "";
    }

    /**
     * The owner proves the account with the code sent to a bound address (verifyType, authCode; or
     * the bound secureEmail and code) or with the authenticator (mfaVerify); the next change of
     * binding is then allowed.
     */
    private String verifySecure(GameServer.Request r) throws Exception {
        JsonObject user = user(r);
        if (user == null) {
            return answer(118, "Your login has expired. Please log in again.", "[]");
        }
        JsonObject b = bindsOf(user);
        String email = r.str("secureEmail");
        String type = email.isEmpty() ? r.str("verifyType") : "emailVerify";
        String code = email.isEmpty() ? r.str("authCode") : r.str("code");
        if ("mfaVerify".equals(type)) {
            if (!UserCenterEndpoints.totpMatches(user, code)) {
                return answer(1020, "The verification code is wrong.", "[]");
            }
        } else {
            String address = boundAddress(b, type);
            if (address.isEmpty() || !email.isEmpty() && !email.equalsIgnoreCase(address)) {
                return answer(1014, "That is not the address bound to this account.", "[]");
            }
            String wrong = checkCode(address, code);
            if (wrong != null) {
                return wrong;
            }
        }
        b.addProperty("verified", "1");
        return answer(0, "Verified.", "[]");
    }

    /** Moves the account's email binding from oldSecureEmail to secureEmail, once the owner was verified, with the code sent to the new address. */
    private String changeEmail(GameServer.Request r) throws Exception {
        JsonObject user = user(r);
        if (user == null) {
            return answer(118, "Your login has expired. Please log in again.", "[]");
        }
        JsonObject b = bindsOf(user);
        String email = r.str("secureEmail");
        if (GameServer.str(b, "bindEmail").isEmpty() || !GameServer.str(b, "bindEmail").equalsIgnoreCase(r.str("oldSecureEmail"))) {
            return answer(1014, "That is not the email bound to this account.", "[]");
        }
        if (!"1".equals(GameServer.str(b, "verified"))) {
            return answer(1015, "Verify the bound email first.", "[]");
        }
        String owner = boundTo("bindEmail", email);
        if (owner != null && !owner.equals(GameServer.str(user, "account"))) {
            return answer(1012, "This address is already bound to another account.", "[]");
        }
        String wrong = checkCode(email, r.str("code"));
        if (wrong != null) {
            return wrong;
        }
        b.addProperty("bindEmail", email);
        b.remove("verified");
        JsonObject data = new JsonObject();
        data.addProperty("bind_email", email);
        return answer(0, "Email changed.", r.seal(data));
    }

    /**
     * A guest takes over the email that another (registered) account signs in with, proven by the
     * code sent to it: the email signs in to the guest from now on, which is upgraded.
     */
    private String transfer(GameServer.Request r) throws Exception {
        JsonObject user = user(r);
        if (user == null) {
            return answer(118, "Your login has expired. Please log in again.", "[]");
        }
        String email = r.str("secureEmail");
        JsonObject holder = LoginEndpoints.of(server).accountOf(email);
        if (holder == null || holder == user || !email.contains("@")) {
            return answer(1014, "No other account signs in with this email.", "[]");
        }
        String wrong = checkCode(email, r.str("code"));
        if (wrong != null) {
            return wrong;
        }
        holder.remove("email");
        bindsOf(user).addProperty("bindEmail", email);
        upgrade(user);
        JsonObject data = new JsonObject();
        data.addProperty("message", email + " now signs in to this account.");
        return answer(0, "success", r.seal(data));
    }

    /** The reasons offered for deleting an account; type 1 takes a remark typed by the player. */
    private static final Object[] DELETION_REASONS = {
            Map.of("id", 1, "type", 0, "title", "I no longer play this game", "subtitle", "", "option", "", "remark", "", "location", "", "specificationUrl", "", "button", ""),
            Map.of("id", 2, "type", 0, "title", "I have another account", "subtitle", "", "option", "", "remark", "", "location", "", "specificationUrl", "", "button", ""),
            Map.of("id", 3, "type", 1, "title", "Other reason", "subtitle", "", "option", "Tell us why", "remark", "", "location", "", "specificationUrl", "", "button", "")};

    /** Whether the account of the request has a deletion pending, and its application. */
    private String deletionState(GameServer.Request r) throws Exception {
        JsonObject user = server.users.get(r.str("account"));
        if (user == null) {
            return answer(1020, "No such account.", "[]");
        }
        JsonObject data = application(user);
        data.addProperty("alreadyExist", user.has("expectedDeletionTime") ? 1 : 0);
        return answer(0, "success", r.seal(data));
    }

    /**
     * The checks before a deletion: the account exists and signed in (login), it is used on the
     * device it was made on (device), no deletion is pending (new request), and a password
     * account has a password (password). An account login (loginType 0) then asks for its password.
     */
    private String deletionChecks(GameServer.Request r) throws Exception {
        JsonObject user = server.users.get(r.str("account"));
        if (user == null) {
            return answer(1020, "No such account.", "[]");
        }
        boolean accountLogin = "0".equals(r.str("loginType"));
        boolean login = server.tokens.containsValue(GameServer.str(user, "account"));
        boolean device = !user.has("deviceId") || GameServer.str(user, "deviceId").equals(r.str("deviceId"));
        boolean fresh = !user.has("expectedDeletionTime");
        boolean password = !accountLogin || user.has("password");
        JsonObject data = new JsonObject();
        data.addProperty("passwordStatus", password ? 1 : 0);
        data.addProperty("loginStatus", login ? 1 : 0);
        data.addProperty("deviceStatus", device ? 1 : 0);
        data.addProperty("newAccount", fresh ? 1 : 0);
        data.addProperty("status", password && login && device && fresh ? 1 : 0);
        data.addProperty("needPassword", accountLogin ? 1 : 0);
        return answer(0, "success", r.seal(data));
    }

    /** Marks the account for deletion in DELETION_DAYS days, under a new application number. */
    private String deleteAccount(GameServer.Request r) throws Exception {
        JsonObject user = server.users.get(r.str("account"));
        if (user == null) {
            return answer(1020, "No such account.", "[]");
        }
        if (!user.has("expectedDeletionTime")) {
            user.addProperty("expectedDeletionTime", String.valueOf(System.currentTimeMillis() / 1000 + DELETION_DAYS * 86400L));
            user.addProperty("applicationNo", "D" + GameServer.str(user, "account") + "-" + r.str("questionnaireId") + "-" + (System.currentTimeMillis() / 1000));
        }
        return answer(0, "success", r.seal(application(user)));
    }

    private static JsonObject application(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("applicationNo", GameServer.str(user, "applicationNo"));
        data.addProperty("dayNum", DELETION_DAYS);
        data.addProperty("csEmail", "support@game.example");
        data.addProperty("expectedDeletionTime", user.has("expectedDeletionTime") ? Long.parseLong(GameServer.str(user, "expectedDeletionTime")) : 0);
        return data;
    }

    /** The user that the request's token was given to, or null. */
    private JsonObject user(GameServer.Request r) {
        return server.userByToken(r.str("token"));
    }

    /** The email and phone bound to user, as every area reads and writes them (made empty at first use). */
    public JsonObject bindsOf(JsonObject user) {
        return binds.computeIfAbsent(GameServer.str(user, "account"), a -> new JsonObject());
    }

    /** The account that address is bound to, or null. */
    private String boundTo(String field, String address) {
        for (Map.Entry<String, JsonObject> e : binds.entrySet()) {
            if (address.equalsIgnoreCase(GameServer.str(e.getValue(), field))) {
                return e.getKey();
            }
        }
        return null;
    }

    /**
     * Makes a new code for address; errors when the address is bound to another account. A request
     * without a token (the new number of a phone change) gets a code for an address bound to no one.
     */
    private String sendCode(GameServer.Request r, String address) {
        JsonObject user = user(r);
        if (user == null && !r.str("token").isEmpty()) {
            return answer(118, "Your login has expired. Please log in again.", "[]");
        }
        String owner = boundTo(address.contains("@") ? "bindEmail" : "bindMobile", address);
        if (owner != null && (user == null || !owner.equals(GameServer.str(user, "account")))) {
            return answer(1012, "This address is already bound to another account.", "[]");
        }
        codes.put(address, String.valueOf(100000 + random.nextInt(900000)));
        return answer(0, "A verification code was sent to " + address + ".", "[]");
    }

    /** Checks code against the last one sent to address; null when it matches (and uses it up). */
    private String checkCode(String address, String code) {
        if (code.isEmpty() || !code.equals(codes.get(address))) {
            return answer(1011, "The verification code is wrong or has expired.", "[]");
        }
        codes.remove(address);
        return null;
    }

    private String bindEmail(GameServer.Request r) throws Exception {
        JsonObject user = user(r);
        if (user == null) {
            return answer(118, "Your login has expired. Please log in again.", "[]");
        }
        String email = r.str("secureEmail");
        String owner = boundTo("bindEmail", email);
        if (owner != null && !owner.equals(GameServer.str(user, "account"))) {
            return answer(1012, "This address is already bound to another account.", "[]");
        }
        JsonObject holder = LoginEndpoints.of(server).accountOf(email);
        if (holder != null && holder != user && server.guests.containsValue(user) && r.str("code").equals(codes.get(email))) {
            // The address signs in to a registered account: the guest is offered to take it over
            // (upgrade-transfer-account, with the same code), shown with that account's first role.
            JsonArray roles = holder.has("roles") ? holder.getAsJsonArray("roles") : new JsonArray();
            JsonObject offer = new JsonObject();
            offer.addProperty("bind_email", email);
            offer.addProperty("upgrade", 0);
            offer.addProperty("upgradeMsg", email + " signs in to another account. Type Confirm to move it to this one.");
            offer.addProperty("roleName", roles.size() > 0 ? GameServer.str(roles.get(0).getAsJsonObject(), "roleName") : "");
            offer.addProperty("gameName", roles.size() > 0 ? GameServer.str(roles.get(0).getAsJsonObject(), "gameName") : "");
            return answer(0, "This email signs in to another account.", r.seal(offer));
        }
        String wrong = checkCode(email, r.str("code"));
        if (wrong != null) {
            return wrong;
        }
        bindsOf(user).addProperty("bindEmail", email);
        JsonObject data = upgrade(user);
        data.addProperty("bind_email", email);
        data.addProperty("setPassword", 0);
        return answer(0, "Email bound.", r.seal(data));
    }

    private String bindMobile(GameServer.Request r) throws Exception {
        JsonObject user = user(r);
        if (user == null) {
            return answer(118, "Your login has expired. Please log in again.", "[]");
        }
        String phoneCode = r.str("phoneCode");
        String mobile = r.str("mobile");
        String owner = boundTo("bindMobile", mobile);
        if (owner != null && !owner.equals(GameServer.str(user, "account"))) {
            return answer(1012, "This phone number is already bound to another account.", "[]");
        }
        String wrong = checkCode(phoneCode + mobile, r.str("code"));
        if (wrong != null) {
            return wrong;
        }
        bindsOf(user).addProperty("bindMobile", mobile);
        bindsOf(user).addProperty("phoneCode", phoneCode);
        JsonObject data = upgrade(user);
        data.addProperty("bind_mobile", mobile);
        return answer(0, "Phone number bound.", r.seal(data));
    }

    /** Moves the account's phone binding from oldMobile to the new number, with the code sent to the new one. */
    private String changeMobile(GameServer.Request r) throws Exception {
        JsonObject user = user(r);
        if (user == null) {
            return answer(118, "Your login has expired. Please log in again.", "[]");
        }
        JsonObject b = bindsOf(user);
        if (GameServer.str(b, "bindMobile").isEmpty() || !GameServer.str(b, "bindMobile").equals(r.str("oldMobile"))) {
            return answer(1014, "That is not the phone number bound to this account.", "[]");
        }
        String owner = boundTo("bindMobile", r.str("mobile"));
        if (owner != null && !owner.equals(GameServer.str(user, "account"))) {
            return answer(1012, "This phone number is already bound to another account.", "[]");
        }
        String wrong = checkCode(r.str("phoneCode") + r.str("mobile"), r.str("code"));
        if (wrong != null) {
            return wrong;
        }
        b.addProperty("bindMobile", r.str("mobile"));
        b.addProperty("phoneCode", r.str("phoneCode"));
        JsonObject data = new JsonObject();
        data.addProperty("bind_mobile", r.str("mobile"));
        return answer(0, "Phone number changed.", r.seal(data));
    }

    /**
     * A guest that binds its first address is upgraded: it keeps its account, now marked
     * isUpgrade "1"; the answer's upgrade 1 tells the SDK so.
     */
    private JsonObject upgrade(JsonObject user) {
        JsonObject data = new JsonObject();
        boolean guest = server.guests.containsValue(user);
        data.addProperty("upgrade", guest && !"1".equals(GameServer.str(user, "isUpgrade")) ? 1 : 0);
        if (guest) {
            user.addProperty("isUpgrade", "1");
        }
        return data;
    }

    private String bindInfo(GameServer.Request r) throws Exception {
        JsonObject user = user(r);
        if (user == null) {
            return answer(118, "Your login has expired. Please log in again.", "[]");
        }
        JsonObject b = bindsOf(user);
        String email = GameServer.str(b, "bindEmail");
        String mobile = GameServer.str(b, "bindMobile");
        JsonObject data = new JsonObject();
        data.addProperty("bindEmail", email);
        data.addProperty("bindMobile", mobile);
        data.addProperty("realMobile", mobile);
        data.addProperty("phoneCode", GameServer.str(b, "phoneCode"));
        boolean bound = !email.isEmpty() || !mobile.isEmpty() || LoginEndpoints.of(server).thirdParty.containsValue(GameServer.str(user, "account"));
        data.addProperty("isBind", bound ? 1 : 0);
        data.addProperty("isEmailReward", "1".equals(GameServer.str(b, "emailReward")) ? 1 : 0);
        data.addProperty("isMobileReward", "1".equals(GameServer.str(b, "mobileReward")) ? 1 : 0);
        data.addProperty("isFetch", "1".equals(GameServer.str(b, "emailReward")) || "1".equals(GameServer.str(b, "mobileReward")) ? 1 : 0);
        data.addProperty("isOpen", 1);
        return answer(0, "success", r.seal(data));
    }

    /** An answer with type 1 (the SDK shows msg) and repeat 0 beside code, msg and data. */
    static String answer(int code, String msg, Object data) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("code", code);
        json.put("type", 1);
        json.put("repeat", 0);
        json.put("msg", msg);
        json.put("data", data);
        return GSON.toJson(json);
    }
}
