package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * The stand-in server's endpoints for the user center's user info, security, password, devices,
 * games, MFA and messages. Each request names its user by the "token" that sign-in gave out; what
 * the user center shows and changes is kept in that user's JSON in {@link GameServer#users}:
 * <ul>
 * <li>"password": the account password (reset-password checks and changes it); "setPassword": "1"
 * while the user has none and is asked to set one (sign-in hands it on; set-password sets it);</li>
 * <li>"emailLogin", "mobileLogin": "1" while the bound email or phone may be used to log in
 * (set-secure-login-name); what is bound is the bind area's record ({@link BindEndpoints#bindsOf}:
 * bindEmail, bindMobile), which bind, phone change and email change write;</li>
 * <li>"devices": one entry per device the user signed in from, written when a new token of the
 * user first reaches the user center;</li>
 * <li>"mfaSecret": the authenticator key given out (Base32), "mfaBound": "1" once it is bound;</li>
 * <li>"roles": the user's roles, {gameName, roleName, serverName, lastLoginTime, iconUrl,
 * officialWebsiteUrl, lastRechargeUrl, downloadUrl}, as the game servers record them; a test puts them there;</li>
 * <li>"neoCoinRecords", "orders": the Neo coin records and the orders, {gameId, icon, title, type,
 * balance, date, status, subData: [{key, value, copy}]}, as the pay side records them;</li>
 * <li>"messages": the user's notify messages, {id, title, content, create_time, is_reade,
 * deep_link_name, deep_link_url}; a test puts them there;</li>
 * <li>"gameIcon": the launcher icon the user chose last (get-user-game-icon records it).</li>
 * </ul>
 * Errors answer the code, a message and type 1, which makes the SDK toast the message.
 */
final class UserCenterEndpoints {
    private static final Gson GSON = new Gson();
    private static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";
    private static final SecureRandom RANDOM = new SecureRandom();

    private UserCenterEndpoints() {
    }

    static void serve(GameServer server) {
        user(server, "/v3/sdk/get-user-info", (r, user) -> {
            JsonObject data = new JsonObject();
            data.addProperty("account", GameServer.str(user, "account"));
            data.addProperty("username", GameServer.str(user, "username"));
            data.addProperty("nickName", GameServer.str(user, "nickName"));
            // The account page shows userType as the kind of account it is.
            data.addProperty("userType", "5".equals(r.str("userType")) ? "Guest" : "Neo account");
            data.addProperty("gravatar", GameServer.str(user, "gravatar"));
            return r.ok(data);
        });
        user(server, "/v3/sdk/get-user-detail-info", (r, user) -> {
            JsonObject last = lastDevice(user);
            JsonObject binds = BindEndpoints.of(server).bindsOf(user);
            JsonObject data = new JsonObject();
            data.addProperty("account", GameServer.str(user, "account"));
            data.addProperty("userName", GameServer.str(user, "username"));
            data.addProperty("secureEmail", GameServer.str(binds, "bindEmail"));
            data.addProperty("phoneNumber", GameServer.str(binds, "bindMobile"));
            data.addProperty("lastLoginIp", GameServer.str(last, "lastLoginIp"));
            data.addProperty("lastLoginTime", last.has("lastLoginTime") ? last.get("lastLoginTime").getAsLong() : 0);
            data.addProperty("lastLoginCountry", GameServer.str(last, "lastLoginLocal"));
            return r.ok(data);
        });
        user(server, "/v3/sdk/show-safety-score", (r, user) -> {
            // Four safety items, 25 points each when done.
            JsonArray list = new JsonArray();
            int total = 0;
            String[][] items = {{"password", "Set a password"}, {"bindEmail", "Bind a secure email"},
                    {"bindMobile", "Bind a secure phone"}, {"mfaSecret", "Bind an authenticator"}};
            for (int i = 0; i < items.length; i++) {
                boolean done = !GameServer.str(i == 1 || i == 2 ? BindEndpoints.of(server).bindsOf(user) : user, items[i][0]).isEmpty()
                        && (i < 3 || "1".equals(GameServer.str(user, "mfaBound")));
                JsonObject item = new JsonObject();
                item.addProperty("type", i + 1);
                item.addProperty("title", items[i][1]);
                item.addProperty("finish", done ? 1 : 0);
                item.addProperty("isLocation", 0);
                item.addProperty("goUpgrade", 0);
                list.add(item);
                total += done ? 25 : 0;
            }
            JsonObject data = new JsonObject();
            data.addProperty("scoreTotal", total);
            data.add("list", list);
            return r.ok(data);
        });
        user(server, "/v3/sdk/check-secure-setting", (r, user) -> r.ok(secureSetting(server, user)));
        user(server, "/v3/sdk/set-secure-login-name", (r, user) -> {
            String field = "1".equals(r.str("switchType")) ? "bindEmail" : "bindMobile";
            if (GameServer.str(BindEndpoints.of(server).bindsOf(user), field).isEmpty()) {
                return fail(2001, "Bind it first.");
            }
            user.addProperty("1".equals(r.str("switchType")) ? "emailLogin" : "mobileLogin",
                    "1".equals(r.str("switchStatus")) ? "1" : "0");
            return r.ok(new JsonObject());
        });
        user(server, "/v3/sdk/check-user-google-authorize", (r, user) -> {
            // 0: no secure email yet; 1: email bound, no authenticator; 2: authenticator bound.
            JsonObject data = new JsonObject();
            String email = GameServer.str(BindEndpoints.of(server).bindsOf(user), "bindEmail");
            data.addProperty("available", email.isEmpty() ? 0 : "1".equals(GameServer.str(user, "mfaBound")) ? 2 : 1);
            data.addProperty("authName", email);
            return r.ok(data);
        });
        user(server, "/v3/sdk/get-user-game-info", (r, user) -> {
            // The last role played, the games with a role, and the other users' games as recommendations.
            JsonObject data = new JsonObject();
            JsonObject last = null;
            JsonArray played = new JsonArray();
            java.util.Set<String> names = new java.util.HashSet<>();
            for (JsonElement e : roles(user)) {
                JsonObject role = e.getAsJsonObject();
                if (last == null || role.get("lastLoginTime").getAsLong() > last.get("lastLoginTime").getAsLong()) {
                    last = role;
                }
                if (names.add(GameServer.str(role, "gameName"))) {
                    played.add(game(role));
                }
            }
            JsonArray recommended = new JsonArray();
            for (JsonObject other : server.users.values()) {
                for (JsonElement e : other == user ? new JsonArray() : roles(other)) {
                    if (names.add(GameServer.str(e.getAsJsonObject(), "gameName"))) {
                        recommended.add(game(e.getAsJsonObject()));
                    }
                }
            }
            if (last != null) {
                JsonObject recently = new JsonObject();
                for (String name : new String[]{"gameName", "iconUrl", "lastLoginTime", "lastRechargeUrl", "officialWebsiteUrl", "roleName", "serverName"}) {
                    recently.addProperty(name, GameServer.str(last, name));
                }
                data.add("recentlyList", recently);
            }
            data.add("recentPlayList", played);
            if (recommended.size() > 0) {
                data.add("recommendList", recommended);
            }
            return r.ok(data);
        });
        user(server, "/v3/sdk/get-order-status", (r, user) -> {
            JsonArray statuses = new JsonArray();
            String[][] all = {{"-100", "All"}, {"1", "Paid"}, {"0", "Unpaid"}, {"2", "Refunded"}};
            for (String[] status : all) {
                JsonObject item = new JsonObject();
                item.addProperty("statusId", status[0]);
                item.addProperty("statusName", status[1]);
                statuses.add(item);
            }
            return r.ok(statuses);
        });
        user(server, "/v3/sdk/get-neo-coin-order-flog", (r, user) -> {
            // type 1: the Neo coin records, type 2: the orders; those in [startTime, endTime] with
            // orderStatus (-100: any), latest first.
            JsonArray records = user.has("1".equals(r.str("type")) ? "neoCoinRecords" : "orders")
                    ? user.getAsJsonArray("1".equals(r.str("type")) ? "neoCoinRecords" : "orders") : new JsonArray();
            java.util.List<JsonObject> found = new java.util.ArrayList<>();
            for (JsonElement e : records) {
                JsonObject record = e.getAsJsonObject();
                long date = record.get("date").getAsLong();
                if (date >= Long.parseLong(r.str("startTime")) && date <= Long.parseLong(r.str("endTime"))
                        && ("-100".equals(r.str("orderStatus")) || r.str("orderStatus").equals(GameServer.str(record, "status")))) {
                    found.add(record);
                }
            }
            found.sort((a, b) -> Long.compare(b.get("date").getAsLong(), a.get("date").getAsLong()));
            JsonArray list = new JsonArray();
            found.forEach(list::add);
            return r.ok(page(r, list));
        });
        user(server, "/v3/sdk/get-user-google-authorize", (r, user) -> {
            // The authenticator key to bind: a new one unless one is waiting to be bound.
            if (GameServer.str(user, "mfaSecret").isEmpty() || "1".equals(GameServer.str(user, "mfaBound"))) {
                newSecret(user);
            }
            return r.ok(authenticator(user));
        });
        user(server, "/v3/sdk/verify-google-authorize", (r, user) -> totpMatches(user, r.str("authCode"))
                ? r.ok(new JsonObject()) : fail(1020, "The verification code is wrong."));
        user(server, "/v3/sdk/change-google-authorize", (r, user) -> {
            if (!totpMatches(user, r.str("authCode"))) {
                return fail(1020, "The verification code is wrong.");
            }
            // A new key replaces the old one; it counts once the user binds it.
            newSecret(user);
            return r.ok(authenticator(user));
        });
        user(server, "/v3/sdk/unbind-google-authorize", (r, user) -> {
            // unbindCheckType 0 proves the user with the authenticator's code, otherwise with the password.
            boolean proven = "0".equals(r.str("unbindCheckType")) ? totpMatches(user, r.str("authCode"))
                    : !GameServer.str(user, "password").isEmpty() && GameServer.str(user, "password").equals(r.str("password"));
            if (!proven) {
                return fail(1020, "0".equals(r.str("unbindCheckType")) ? "The verification code is wrong." : "The password is wrong.");
            }
            user.remove("mfaSecret");
            user.addProperty("mfaBound", "0");
            return r.ok(new JsonObject());
        });
        user(server, "/v3/sdk/reset-password", (r, user) -> {
            String password = GameServer.str(user, "password");
            if (password.isEmpty() || !password.equals(r.str("oldPwd"))) {
                return fail(1012, "The current password is wrong.");
            }
            if (r.str("newPwd").isEmpty() || !r.str("newPwd").equals(r.str("newPwd1"))) {
                return fail(1013, "The new passwords do not match.");
            }
            user.addProperty("password", r.str("newPwd"));
            return r.ok(new JsonObject());
        });
        user(server, "/v3/sdk/set-password", (r, user) -> {
            // For a user the server asked to set one ("setPassword" "1"); the SDK reads type beside code and msg.
            if (!"1".equals(GameServer.str(user, "setPassword"))) {
                return answer(1014, "The password is already set.", 1);
            }
            if (r.str("newPwd").isEmpty() || !r.str("newPwd").equals(r.str("newPwd1"))) {
                return answer(1013, "The new passwords do not match.", 1);
            }
            user.addProperty("password", r.str("newPwd"));
            user.addProperty("setPassword", "0");
            return answer(0, "The password is set.", 1);
        });
        user(server, "/v3/sdk/get-device-history", (r, user) -> {
            JsonArray all = new JsonArray();
            devices(user).entrySet().forEach(e -> all.add(e.getValue()));
            return r.ok(page(r, all));
        });
        user(server, "/v3/sdk/get-notify-message-list", (r, user) -> r.ok(page(r, messages(user))));
        user(server, "/v3/sdk/update-message-list", (r, user) -> {
            // type 1 marks the message msgId read, type 3 all of them.
            for (JsonElement message : messages(user)) {
                if ("3".equals(r.str("type")) || r.str("msgId").equals(GameServer.str(message.getAsJsonObject(), "id"))) {
                    message.getAsJsonObject().addProperty("is_reade", "1");
                }
            }
            return r.ok(new JsonObject());
        });
        user(server, "/v3/sdk/del-message", (r, user) -> {
            // type 1 deletes the message msgId, type 3 all of them.
            JsonArray kept = new JsonArray();
            for (JsonElement message : messages(user)) {
                if (!"3".equals(r.str("type")) && !r.str("msgId").equals(GameServer.str(message.getAsJsonObject(), "id"))) {
                    kept.add(message);
                }
            }
            user.add("messages", kept);
            return r.ok(new JsonObject());
        });
        user(server, "/v3/sdk/get-user-game-icon", (r, user) -> {
            // The app reports the icon the user switched to.
            if (r.str("name").isEmpty()) {
                return fail(1001, "No icon given.");
            }
            user.addProperty("gameIcon", r.str("name"));
            return r.ok(new JsonObject());
        });
        user(server, "/v3/sdk/login-common", (r, user) -> {
            // The unread message count and the user center's red dots (none beyond the messages).
            int unread = 0;
            for (JsonElement message : messages(user)) {
                unread += "1".equals(GameServer.str(message.getAsJsonObject(), "is_reade")) ? 0 : 1;
            }
            JsonObject data = new JsonObject();
            data.addProperty("msgCount", unread);
            data.addProperty("ext", "{}");
            return r.ok(data);
        });
    }

    /** An endpoint for the user whose token the request carries; a request without a known token fails. */
    private static void user(GameServer server, String path, UserEndpoint endpoint) {
        server.serve(path, true, r -> {
            JsonObject user = server.userByToken(r.str("token"));
            if (user == null) {
                return fail(1003, "Please log in again.");
            }
            synchronized (user) {
                signedInFrom(r, user);
                return endpoint.answer(r, user);
            }
        });
    }

    private interface UserEndpoint {
        String answer(GameServer.Request request, JsonObject user) throws Exception;
    }

    /** Records the request's device for the user when this token is new to that device: one sign-in. */
    private static void signedInFrom(GameServer.Request r, JsonObject user) {
        String deviceId = r.str("deviceId");
        JsonObject devices = devices(user);
        JsonObject device = devices.has(deviceId) ? devices.getAsJsonObject(deviceId) : new JsonObject();
        if (r.str("token").equals(GameServer.str(device, "token"))) {
            return;
        }
        String ip = r.exchange.getRemoteAddress().getAddress().getHostAddress();
        device.addProperty("token", r.str("token"));
        device.addProperty("typeName", "Android " + deviceId);
        device.addProperty("pictureUrl", "");
        device.addProperty("lastLoginIp", ip);
        device.addProperty("lastLoginLocal", r.exchange.getRemoteAddress().getAddress().isLoopbackAddress() ? "Local network" : "Internet");
        device.addProperty("lastLoginTime", System.currentTimeMillis() / 1000);
        devices.remove(deviceId);
        devices.add(deviceId, device);
    }

    private static JsonObject devices(JsonObject user) {
        if (!user.has("devices")) {
            user.add("devices", new JsonObject());
        }
        return user.getAsJsonObject("devices");
    }

    /** The device of the latest sign-in, or an empty object. */
    private static JsonObject lastDevice(JsonObject user) {
        JsonObject last = new JsonObject();
        for (Map.Entry<String, JsonElement> e : devices(user).entrySet()) {
            JsonObject device = e.getValue().getAsJsonObject();
            if (!last.has("lastLoginTime") || device.get("lastLoginTime").getAsLong() >= last.get("lastLoginTime").getAsLong()) {
                last = device;
            }
        }
        return last;
    }

    private static JsonArray roles(JsonObject user) {
        return user.has("roles") ? user.getAsJsonArray("roles") : new JsonArray();
    }

    /** A game as the game lists show it. */
    private static JsonObject game(JsonObject role) {
        JsonObject game = new JsonObject();
        game.addProperty("gameName", GameServer.str(role, "gameName"));
        game.addProperty("thumb", GameServer.str(role, "iconUrl"));
        game.addProperty("mobilThumb", GameServer.str(role, "iconUrl"));
        game.addProperty("officialWebsiteUrl", GameServer.str(role, "officialWebsiteUrl"));
        game.addProperty("downloadUrl", GameServer.str(role, "downloadUrl"));
        return game;
    }

    private static JsonArray messages(JsonObject user) {
        if (!user.has("messages")) {
            user.add("messages", new JsonArray());
        }
        return user.getAsJsonArray("messages");
    }

    /** A new authenticator key (Base32, 160 bits) for the user, not bound yet. */
    private static void newSecret(JsonObject user) {
        byte[] key = new byte[20];
        RANDOM.nextBytes(key);
        StringBuilder secret = new StringBuilder();
        for (int i = 0; i < key.length * 8; i += 5) {
            int bits = 0;
            for (int b = i; b < i + 5; b++) {
                bits = bits << 1 | (key[b / 8] >> (7 - b % 8) & 1);
            }
            secret.append(BASE32.charAt(bits));
        }
        user.addProperty("mfaSecret", secret.toString());
        user.addProperty("mfaBound", "0");
    }

    /** The key to bind as the SDK reads it: the key, the account name, and no QR picture. */
    private static JsonObject authenticator(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("imgContent", "");
        data.addProperty("name", GameServer.str(user, "account"));
        data.addProperty("secret", GameServer.str(user, "mfaSecret"));
        return data;
    }

    /** Whether code is the authenticator's code (RFC 6238: HMAC-SHA1, 30 s, 6 digits) now or one step either side. */
    static boolean totpMatches(JsonObject user, String code) throws Exception {
        String secret = GameServer.str(user, "mfaSecret");
        if (secret.isEmpty()) {
            return false;
        }
        byte[] key = new byte[secret.length() * 5 / 8];
        for (int i = 0; i < key.length * 8; i++) {
            int bit = BASE32.indexOf(secret.charAt(i / 5)) >> (4 - i % 5) & 1;
            key[i / 8] |= (byte) (bit << (7 - i % 8));
        }
        long step = System.currentTimeMillis() / 30000;
        for (long t = step - 1; t <= step + 1; t++) {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key, "HmacSHA1"));
            byte[] hash = mac.doFinal(ByteBuffer.allocate(8).putLong(t).array());
            int offset = hash[hash.length - 1] & 0xf;
            int value = (ByteBuffer.wrap(hash, offset, 4).getInt() & 0x7fffffff) % 1000000;
            if (String.format("%06d", value).equals(code)) {
                return true;
            }
        }
        return false;
    }

    /** The secure settings: each of email and phone may turn on as a login name unless another user logs in with it. */
    private static JsonObject secureSetting(GameServer server, JsonObject user) {
        JsonObject data = new JsonObject();
        JsonObject binds = BindEndpoints.of(server).bindsOf(user);
        String email = GameServer.str(binds, "bindEmail");
        String mobile = GameServer.str(binds, "bindMobile");
        data.addProperty("secureEmail", email);
        data.addProperty("emailSwitchStatus", "1".equals(GameServer.str(user, "emailLogin")));
        data.addProperty("emailCanOn", !email.isEmpty() && !usedByOther(server, user, "bindEmail", "emailLogin", email));
        data.addProperty("emailCanOff", true);
        data.addProperty("secureMobile", mobile);
        data.addProperty("mobileSwitchStatus", "1".equals(GameServer.str(user, "mobileLogin")));
        data.addProperty("mobileCanOn", !mobile.isEmpty() && !usedByOther(server, user, "bindMobile", "mobileLogin", mobile));
        data.addProperty("mobileCanOff", true);
        data.addProperty("sameMobile", false);
        data.addProperty("userTypeString", "");
        return data;
    }

    private static boolean usedByOther(GameServer server, JsonObject user, String field, String login, String value) {
        for (JsonObject other : server.users.values()) {
            if (other != user && (value.equals(GameServer.str(other, "username"))
                    || value.equals(GameServer.str(BindEndpoints.of(server).bindsOf(other), field)) && "1".equals(GameServer.str(other, login)))) {
                return true;
            }
        }
        return false;
    }

    /** Page "page" of list, "pageSize" a page, as {page, total, list}. */
    private static JsonObject page(GameServer.Request r, JsonArray all) {
        int page = Math.max(1, Integer.parseInt(r.str("page").isEmpty() ? "1" : r.str("page")));
        int size = Math.max(1, Integer.parseInt(r.str("pageSize").isEmpty() ? "10" : r.str("pageSize")));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            JsonObject item = all.get(i).getAsJsonObject().deepCopy();
            item.remove("token");
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("page", page);
        data.addProperty("total", all.size());
        data.add("list", list);
        return data;
    }

    /** An error answer that the SDK toasts (type 1) without repeating the request. */
    private static String fail(int code, String msg) {
        return answer(code, msg, 1);
    }

    /** An answer without data: code, msg, and type 1 when the SDK is to show msg. */
    private static String answer(int code, String msg, int type) {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("code", code);
        json.put("msg", msg);
        json.put("data", "[]");
        json.put("type", type);
        json.put("repeat", 0);
        return GSON.toJson(json);
    }
}
