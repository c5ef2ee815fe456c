package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The stand-in server's endpoints for invites, ad orders, analytics events and push tokens.
 * <p>
 * Invites: a role's invite code is its role id. add-data records the code a user's role entered
 * (user "inviteCode", and one entry per role in user "invites": id, inviteCode, serverId, roleId,
 * and the claims); list answers the entries whose code is the asking role; charge claims an
 * entry's reward once, type 1 by the inviter role, type 2 by the invited user; download answers
 * the role's invite link.
 * <p>
 * Push: set-firebase-tag keeps the device's push token (firebaseId) on the user as "pushToken" and
 * adds the tag (type, tagId, serverId) to the user's "pushTags".
 * <p>
 * Ads (IAA): the product list holds the rewarded product and its ad unit ({@link #IAA_PRODUCT});
 * create-iaa-order gives the token's user an order (user "iaaOrders": orderId, productId, unitId,
 * customData, status "created"); the notify of a watched ad marks it "rewarded" and credits the
 * product's coins to user "coins", once; the recharge record marks it "consumed".
 * <p>
 * download, set-firebase-tag and the notify answer in the sign-in form: the code reads a "type"
 * beside code, msg and data there.
 */
final class InviteAdsPushEndpoints {
    /** The game's rewarded-ad product: id, the AppLovin ad unit that plays it, and the coins a watch earns. */
    static final String[] IAA_PRODUCT = {"iaa_coin_10", "sg-rewarded-unit", "10"};

    private InviteAdsPushEndpoints() {
    }

    static void serve(GameServer server) {
        server.serve("/v3/inviter/add-data", true, r -> addInvite(server, r));
        server.serve("/v3/inviter/list", true, r -> {
            JsonArray list = new JsonArray();
            for (JsonObject user : server.users.values()) {
                for (JsonObject invite : invites(user)) {
                    if (invite.get("inviteCode").getAsString().equals(r.str("roleId"))) {
                        list.add(invite);
                    }
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return r.ok(data);
        });
        server.serve("/v3/inviter/charge", true, r -> charge(server, r));
        server.serve("/v3/inviter/download", true, r -> {
            JsonObject data = new JsonObject();
            data.addProperty("inviteCode", r.str("roleId"));
            data.addProperty("url", r.base() + "/invite?gameId=" + r.str("gameId") + "&opId=" + r.str("opId")
                    + "&code=" + r.str("roleId"));
            return GameServer.signInAnswer(0, "success", 0, r.seal(data));
        });
        server.serve("/v3/sdk/set-firebase-tag", true, r -> firebaseTag(server, r));
        server.serve("/v3/order/iaa-product-list", true, r -> {
            JsonObject product = new JsonObject();
            product.addProperty("productId", IAA_PRODUCT[0]);
            product.addProperty("unitId", IAA_PRODUCT[1]);
            product.addProperty("coin", Integer.parseInt(IAA_PRODUCT[2]));
            JsonArray list = new JsonArray();
            list.add(product);
            JsonObject data = new JsonObject();
            data.add("list", list);
            return r.ok(data);
        });
        server.serve("/v3/order/create-iaa-order", true, r -> {
            JsonObject user = server.userByToken(r.str("token"));
            if (user == null) {
                return r.error(1001, "token error");
            }
            if (!user.has("iaaOrders")) {
                user.add("iaaOrders", new JsonArray());
            }
            JsonObject order = new JsonObject();
            order.addProperty("orderId", "IAA" + user.get("account").getAsString() + "-" + (user.getAsJsonArray("iaaOrders").size() + 1));
            // IaaOrderIdTask sends the product id as unitId and the ad unit as sourceChannel.
            order.addProperty("productId", r.str("unitId"));
            order.addProperty("unitId", r.str("sourceChannel"));
            order.addProperty("customData", java.net.URLDecoder.decode(r.str("customData"), java.nio.charset.StandardCharsets.UTF_8));
            order.addProperty("status", "created");
            user.getAsJsonArray("iaaOrders").add(order);
            JsonObject data = new JsonObject();
            data.addProperty("coin_order_id", order.get("orderId").getAsString());
            return r.ok(data);
        });
        server.serve("/v3/order/video-incentive-notify", true, r -> {
            JsonObject user = server.userByToken(r.str("token"));
            JsonObject order = user == null ? null : iaaOrder(user, r.str("orderId"));
            if (user != null && order == null) {
                return PayEndpoints.of(server).consume(r);
            }
            if (order == null || !"created".equals(order.get("status").getAsString())) {
                return GameServer.signInAnswer(1007, "no such open order", 0, "[]");
            }
            order.addProperty("status", "rewarded");
            int coins = (user.has("coins") ? user.get("coins").getAsInt() : 0) + Integer.parseInt(IAA_PRODUCT[2]);
            user.addProperty("coins", coins);
            return GameServer.signInAnswer(0, "success", 0, r.seal(order));
        });
        server.serve("/v3/mini-sdk/save-iaa-recharge-record", true, r -> {
            JsonObject user = server.userByToken(r.str("token"));
            JsonObject order = user == null ? null : iaaOrder(user, r.str("orderId"));
            if (user != null && order == null) {
                return PayEndpoints.of(server).consume(r);
            }
            if (order == null || !"rewarded".equals(order.get("status").getAsString())) {
                return r.error(1007, "no such rewarded order");
            }
            order.addProperty("status", "consumed");
            return r.ok(order);
        });
    }

    private static JsonObject iaaOrder(JsonObject user, String orderId) {
        if (user.has("iaaOrders")) {
            for (JsonElement e : user.getAsJsonArray("iaaOrders")) {
                if (e.getAsJsonObject().get("orderId").getAsString().equals(orderId)) {
                    return e.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private static String firebaseTag(GameServer server, GameServer.Request r) throws Exception {
        JsonObject user = server.users.get(r.str("account"));
        if (user == null) {
            return GameServer.signInAnswer(1001, "no such user", 0, "[]");
        }
        JsonObject tag = new JsonObject();
        tag.addProperty("type", r.str("type"));
        tag.addProperty("tagId", r.str("tagId"));
        tag.addProperty("serverId", r.str("serverId"));
        user.addProperty("pushToken", r.str("firebaseId"));
        if (!user.has("pushTags")) {
            user.add("pushTags", new JsonArray());
        }
        user.getAsJsonArray("pushTags").add(tag);
        // type 0: the SDK shows no toast with msg.
        return GameServer.signInAnswer(0, "success", 0, r.seal(tag));
    }

    private static String addInvite(GameServer server, GameServer.Request r) throws Exception {
        JsonObject user = server.users.get(r.str("account"));
        String code = r.str("inviteCode");
        if (user == null) {
            return r.error(1001, "no such user");
        }
        if (code.equals(r.str("roleId"))) {
            return r.error(1002, "a role cannot invite itself");
        }
        for (JsonObject invite : invites(user)) {
            if (invite.get("roleId").getAsString().equals(r.str("roleId"))) {
                return r.error(1003, "this role was already invited");
            }
        }
        JsonObject invite = new JsonObject();
        invite.addProperty("id", r.str("account") + "-" + r.str("serverId") + "-" + r.str("roleId"));
        invite.addProperty("inviteCode", code);
        invite.addProperty("account", r.str("account"));
        invite.addProperty("serverId", r.str("serverId"));
        invite.addProperty("roleId", r.str("roleId"));
        invite.addProperty("time", System.currentTimeMillis() / 1000);
        invite.addProperty("inviterClaimed", 0);
        invite.addProperty("inviteeClaimed", 0);
        user.addProperty("inviteCode", code);
        if (!user.has("invites")) {
            user.add("invites", new JsonArray());
        }
        user.getAsJsonArray("invites").add(invite);
        return r.ok(invite);
    }

    /** Type 1: the inviter role claims its reward for an invite; type 2: the invited user claims its own. */
    private static String charge(GameServer server, GameServer.Request r) throws Exception {
        boolean inviter = "1".equals(r.str("type"));
        for (JsonObject user : server.users.values()) {
            for (JsonObject invite : invites(user)) {
                if (!invite.get("id").getAsString().equals(r.str("claimId"))) {
                    continue;
                }
                boolean own = inviter ? invite.get("inviteCode").getAsString().equals(r.str("roleId"))
                        : invite.get("account").getAsString().equals(r.str("account"));
                if (!own) {
                    return r.error(1005, "not your invite");
                }
                String claimed = inviter ? "inviterClaimed" : "inviteeClaimed";
                if (invite.get(claimed).getAsInt() != 0) {
                    return r.error(1006, "already claimed");
                }
                invite.addProperty(claimed, 1);
                return r.ok(invite);
            }
        }
        return r.error(1004, "no such invite");
    }

    private static Iterable<JsonObject> invites(JsonObject user) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        if (user.has("invites")) {
            for (JsonElement e : user.getAsJsonArray("invites")) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }
}
