package stubserver;

/** The stand-in server's endpoints for the user center's user info, security, password, devices, games, MFA and messages. */
final class UserCenterEndpoints {
    private UserCenterEndpoints() {
    }

    static void serve(GameServer server) {
    }
}
