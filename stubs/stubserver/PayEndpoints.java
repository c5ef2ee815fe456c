package stubserver;

/** The stand-in server's endpoints for orders, products, billing reports and Neo coins. */
final class PayEndpoints {
    private PayEndpoints() {
    }

    static void serve(GameServer server) {
    }
}
