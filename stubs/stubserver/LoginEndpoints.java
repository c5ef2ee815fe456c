package stubserver;

/** The stand-in server's endpoints for the account, email, phone and third-party sign-ins and the login steps. */
final class LoginEndpoints {
    private LoginEndpoints() {
    }

    static void serve(GameServer server) {
    }
}
