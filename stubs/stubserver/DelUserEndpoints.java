package stubserver;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The stand-in server's checks before an account deletion that asks for the password: the
 * password, then (for an account with a bound email or phone, as BindEndpoints keeps them) a code
 * sent to that address. Answers as BindEndpoints does (type 1, repeat 0).
 */
public final class DelUserEndpoints {
    private static final Map<GameServer, DelUserEndpoints> AREAS = Collections.synchronizedMap(new WeakHashMap<>());

    private final GameServer server;
    private final SecureRandom random = new SecureRandom();
    /** The last deletion code sent to each bound address (an email or a phone number). */
    public final Map<String, String> codes = new ConcurrentHashMap<>();

    private DelUserEndpoints(GameServer server) {
        this.server = server;
    }

    /** This area's state on server. */
    public static DelUserEndpoints of(GameServer server) {
        return AREAS.get(server);
    }

    static void serve(GameServer server) {
        DelUserEndpoints area = new DelUserEndpoints(server);
        AREAS.put(server, area);
        server.serve("/v3/sdk/del-user-check-password", true, area::checkPassword);
        server.serve("/v3/sdk/del-user-send-message", true, area::sendCode);
        server.serve("/v3/sdk/del-user-code-verify", true, area::verifyCode);
    }

    /** checkPassword 1 when password is the account's, with the account's bound email and phone. */
    private String checkPassword(GameServer.Request r) throws Exception {
        JsonObject user = server.users.get(r.str("account"));
        if (user == null) {
            return BindEndpoints.answer(1020, "No such account.", "[]");
        }
        JsonObject binds = bindsOf(user);
        JsonObject data = new JsonObject();
        data.addProperty("checkPassword", user.has("password") && GameServer.str(user, "password").equals(r.str("password")) ? 1 : 0);
        data.addProperty("secureEmail", GameServer.str(binds, "bindEmail"));
        data.addProperty("securePhone", GameServer.str(binds, "bindMobile"));
        return BindEndpoints.answer(0, "success", r.seal(data));
    }

    /** Sends a code to the bound address the request names, once the image code shown to the device is typed. */
    private String sendCode(GameServer.Request r) {
        JsonObject user = server.userByToken(r.str("token"));
        String address = boundAddress(user, r);
        if (address == null) {
            return BindEndpoints.answer(1014, "That is not the address bound to this account.", "[]");
        }
        if (LoginEndpoints.of(server).useCode("image:" + r.str("deviceId"), r.str("imageCode")) != 0) {
            return BindEndpoints.answer(LoginEndpoints.WRONG_CODE, "The image code is wrong.", "[]");
        }
        codes.put(address, String.valueOf(100000 + random.nextInt(900000)));
        return BindEndpoints.answer(0, "A verification code was sent to " + address + ".", "[]");
    }

    /** Checks the code sent to the bound address (and uses it up). */
    private String verifyCode(GameServer.Request r) {
        JsonObject user = server.userByToken(r.str("token"));
        String address = boundAddress(user, r);
        if (address == null) {
            return BindEndpoints.answer(1014, "That is not the address bound to this account.", "[]");
        }
        if (r.str("code").isEmpty() || !r.str("code").equals(codes.get(address))) {
            return BindEndpoints.answer(1011, "The verification code is wrong or has expired.", "[]");
        }
        codes.remove(address);
        return BindEndpoints.answer(0, "success", "[]");
    }

    /** The request's secureEmail or securePhone when it is the one bound to user (the account of the request), else null. */
    private String boundAddress(JsonObject user, GameServer.Request r) {
        if (user == null || !GameServer.str(user, "account").equals(r.str("account"))) {
            return null;
        }
        JsonObject binds = bindsOf(user);
        String email = r.str("secureEmail");
        String phone = r.str("securePhone");
        if (!email.isEmpty() && email.equalsIgnoreCase(GameServer.str(binds, "bindEmail"))) {
            return email;
        }
        return !phone.isEmpty() && phone.equals(GameServer.str(binds, "bindMobile")) ? phone : null;
    }

    private JsonObject bindsOf(JsonObject user) {
        JsonObject binds = BindEndpoints.of(server).binds.get(GameServer.str(user, "account"));
        return binds == null ? new JsonObject() : binds;
    }
}
