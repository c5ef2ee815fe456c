package stubserver;

/** The stand-in server's endpoints for binding email, phone and third-party accounts, and deleting an account. */
final class BindEndpoints {
    private BindEndpoints() {
    }

    static void serve(GameServer server) {
    }
}
