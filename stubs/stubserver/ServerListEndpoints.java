package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The stand-in server's endpoints for the game's server lists, the user's servers and roles:
 * the server list (GET /v3/servers/list, plain), my servers, add-my-servers (the role and its
 * level, posted by levelUp/setRoleData), del-my-server (operateServerData) and the user's roles
 * (get-role-list-by-game-id), all signed. It keeps the game's servers and, per account, the
 * servers entered and the roles on them; every list is computed from that state and the request.
 */
public final class ServerListEndpoints {
    /** Server status that the SDK treats as under maintenance (closed). */
    public static final int CLOSED = 4;
    private static final Map<GameServer, ServerListEndpoints> BY_SERVER = new WeakHashMap<>();

    /** The game's servers: server_id, server_name, status, first_opentime, utc_identifier, sockets. */
    public final List<JsonObject> servers = new CopyOnWriteArrayList<>();
    /** Per account the servers entered, newest first: server_id and the role on it. */
    public final Map<String, List<JsonObject>> myServers = new ConcurrentHashMap<>();

    private GameServer server;

    private ServerListEndpoints() {
        long now = System.currentTimeMillis() / 1000;
        for (int i = 1; i <= 12; i++) {
            // Asia 11 is under maintenance and Asia 12 opens in two days; the rest opened a day apart.
            addServer(String.valueOf(i), "Asia " + i, i == 11 ? CLOSED : 1,
                    i == 12 ? now + 2 * 86400 : now - (13 - i) * 86400L, "8");
        }
        addServer("13", "Europe 1", 1, now - 86400, "1");
    }

    /** The server list state of server. */
    public static synchronized ServerListEndpoints of(GameServer server) {
        return BY_SERVER.computeIfAbsent(server, s -> new ServerListEndpoints());
    }

    static void serve(GameServer server) {
        ServerListEndpoints state = of(server);
        state.server = server;
        server.serve("/v3/servers/list", false, state::serverList);
        server.serve("/v3/servers/my-servers", true, r -> state.withUser(r, list ->
                r.seal(state.rows(list, r.str("columns")))));
        server.serve("/v3/servers/add-my-servers", true, r -> state.withUser(r, list ->
                state.addRole(list, r) ? "[]" : null));
        server.serve("/v3/servers/del-my-server", true, r -> state.withUser(r, list -> {
            int before = list.size();
            // Removes the user's entries matching every id given (serverId and/or roleId).
            list.removeIf(e -> (r.str("serverId").isEmpty() || r.str("serverId").equals(GameServer.str(e, "server_id")))
                    && (r.str("roleId").isEmpty() || r.str("roleId").equals(GameServer.str(e, "role_id"))));
            return list.size() < before ? "[]" : null;
        }));
        server.serve("/v3/sdk/get-role-list-by-game-id", true, r -> {
            JsonObject user = server.userByToken(r.str("token"));
            if (user == null) {
                return r.error(118, "token invalid");
            }
            JsonArray roles = new JsonArray();
            for (JsonObject e : state.listOf(GameServer.str(user, "account"))) {
                if (!GameServer.str(e, "role_id").isEmpty()) {
                    JsonObject role = new JsonObject();
                    role.addProperty("name", GameServer.str(e, "role_name"));
                    role.addProperty("roleId", GameServer.str(e, "role_id"));
                    role.addProperty("serverId", GameServer.str(e, "server_id"));
                    roles.add(role);
                }
            }
            return r.ok(roles);
        });
    }

    /** Adds a game server. */
    public JsonObject addServer(String id, String name, int status, long openTime, String utc) {
        JsonObject s = new JsonObject();
        s.addProperty("server_id", id);
        s.addProperty("server_name", name);
        s.addProperty("status", status);
        s.addProperty("first_opentime", openTime);
        s.addProperty("utc_identifier", utc);
        s.addProperty("socket_domain", "127.0.0.1");
        s.addProperty("socket_port", String.valueOf(20000 + Integer.parseInt(id)));
        servers.add(s);
        return s;
    }

    public JsonObject server(String id) {
        for (JsonObject s : servers) {
            if (id.equals(GameServer.str(s, "server_id"))) return s;
        }
        return null;
    }

    /** The servers the account entered, newest first. */
    public List<JsonObject> listOf(String account) {
        return myServers.computeIfAbsent(account, a -> new CopyOnWriteArrayList<>());
    }

    private interface UserAction {
        /** The sealed data to answer, or null for "not found". */
        String run(List<JsonObject> list) throws Exception;
    }

    /** A signed my-servers request: the account's user must exist; answers code, type, msg, data. */
    private String withUser(GameServer.Request r, UserAction action) throws Exception {
        String account = r.str("account");
        if (server.users.get(account) == null) {
            return GameServer.signInAnswer(1, "no such account: " + account, 1, "[]");
        }
        String data = action.run(listOf(account));
        return data == null ? GameServer.signInAnswer(2, "no such server in the account's list", 1, "[]")
                : GameServer.signInAnswer(0, "success", 0, data);
    }

    /** levelUp/setRoleData: the role (level, job, img from ext) on a known server, entered if not yet. */
    private boolean addRole(List<JsonObject> list, GameServer.Request r) {
        String serverId = r.str("serverId");
        if (server(serverId) == null) {
            return false;
        }
        String roleId = r.str("roleId");
        JsonObject entry = null;
        for (JsonObject e : list) {
            String role = GameServer.str(e, "role_id");
            if (serverId.equals(GameServer.str(e, "server_id")) && (role.isEmpty() || role.equals(roleId))) {
                entry = e;
                break;
            }
        }
        if (entry == null) {
            entry = entered(list, serverId, true);
        }
        entry.addProperty("role_id", roleId);
        entry.addProperty("role_name", r.str("roleName"));
        String ext = r.str("ext").replaceAll("\\s", "");
        if (!ext.isEmpty()) {
            String json = new String(Base64.getDecoder().decode(ext), StandardCharsets.UTF_8);
            JsonObject e = JsonParser.parseString(json).getAsJsonObject();
            entry.addProperty("level", GameServer.str(e, "level"));
            entry.addProperty("job", GameServer.str(e, "job"));
            entry.addProperty("img", GameServer.str(e, "img"));
        }
        return true;
    }

    /** The account's entry for serverId (a new one when always or none exists), moved to the front. */
    private static JsonObject entered(List<JsonObject> list, String serverId, boolean always) {
        JsonObject entry = null;
        for (JsonObject e : list) {
            if (!always && serverId.equals(GameServer.str(e, "server_id"))) {
                entry = e;
                break;
            }
        }
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("server_id", serverId);
            entry.addProperty("role_id", "");
            entry.addProperty("role_name", "");
            entry.addProperty("level", "");
            entry.addProperty("job", "");
            entry.addProperty("img", "");
        } else {
            list.remove(entry);
        }
        list.add(0, entry);
        return entry;
    }

    /**
     * The server list. serverId asks for one server (and enters it for the account when open);
     * utcIdentifier "0" is the recommended server (the account's last one, else the newest open
     * one), "all" every server, any other value the servers of that group; newest first, page
     * pageNum of limit rows.
     */
    private String serverList(GameServer.Request r) {
        String account = r.str("account");
        String serverId = r.str("serverId");
        String utc = r.str("utcIdentifier");
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> mine = account.isEmpty() ? new ArrayList<>() : listOf(account);
        if (!serverId.isEmpty()) {
            JsonObject s = server(serverId);
            if (s != null) {
                // Only an open server is entered; the SDK shows a closed or later one's state.
                rows.add(open(s) ? entered(mine, serverId, false) : mine(s, mine));
            }
        } else if ("0".equals(utc)) {
            if (!mine.isEmpty()) {
                rows.add(mine.get(0));
            } else {
                servers.stream().filter(ServerListEndpoints::open)
                        .max(Comparator.comparingLong(s -> s.get("first_opentime").getAsLong()))
                        .ifPresent(s -> rows.add(mine(s, mine)));
            }
        } else {
            for (JsonObject s : servers) {
                if ("all".equals(utc) || utc.equals(GameServer.str(s, "utc_identifier"))) {
                    rows.add(mine(s, mine));
                }
            }
            rows.sort(Comparator.comparingInt((JsonObject s) -> -Integer.parseInt(GameServer.str(s, "server_id"))));
        }
        int limit = number(r.str("limit"), 10);
        int page = number(r.str("pageNum"), 1);
        List<JsonObject> pageRows = rows.subList(Math.min(rows.size(), (page - 1) * limit),
                Math.min(rows.size(), page * limit));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("msg", "success");
        // 1: the game is open (0 would blank the list).
        answer.addProperty("game_status", 1);
        answer.addProperty("count", rows.size());
        answer.addProperty("page_num", page);
        answer.addProperty("page_size", limit);
        // The stand-in keeps no soft-launch (DST) servers.
        answer.addProperty("dst_count", 0);
        answer.addProperty("is_update", 0);
        answer.addProperty("url", "");
        answer.add("data", rows(pageRows, r.str("columns")));
        return answer.toString();
    }

    private static boolean open(JsonObject s) {
        return s.get("status").getAsInt() != CLOSED
                && s.get("first_opentime").getAsLong() <= System.currentTimeMillis() / 1000;
    }

    /** The account's entry for server s, or a row without a role. */
    private static JsonObject mine(JsonObject s, List<JsonObject> mine) {
        for (JsonObject e : mine) {
            if (GameServer.str(s, "server_id").equals(GameServer.str(e, "server_id"))) return e;
        }
        JsonObject row = new JsonObject();
        row.addProperty("server_id", GameServer.str(s, "server_id"));
        return row;
    }

    /** The rows with the server's fields and the role's, only the columns asked for ("a|b|c"). */
    private JsonArray rows(List<JsonObject> entries, String columns) {
        JsonArray array = new JsonArray();
        for (JsonObject e : entries) {
            JsonObject server = server(GameServer.str(e, "server_id"));
            if (server == null) continue;
            JsonObject full = server.deepCopy();
            for (String role : new String[]{"role_id", "role_name", "level", "job", "img"}) {
                full.addProperty(role, GameServer.str(e, role));
            }
            JsonObject row = new JsonObject();
            for (String column : columns.split("\\|")) {
                if (full.has(column)) row.add(column, full.get(column));
            }
            array.add(row);
        }
        return array;
    }

    private static int number(String text, int otherwise) {
        try {
            return Math.max(1, Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }
}
