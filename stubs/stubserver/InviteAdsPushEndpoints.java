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
 */
final class InviteAdsPushEndpoints {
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
