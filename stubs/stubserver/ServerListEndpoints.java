package stubserver;

/** The stand-in server's endpoints for the game's server lists, the user's servers and roles. */
final class ServerListEndpoints {
    private ServerListEndpoints() {
    }

    static void serve(GameServer server) {
    }
}
