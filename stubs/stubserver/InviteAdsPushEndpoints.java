package stubserver;

/** The stand-in server's endpoints for invites, ad orders, analytics events and push tokens. */
final class InviteAdsPushEndpoints {
    private InviteAdsPushEndpoints() {
    }

    static void serve(GameServer server) {
    }
}
