package stubserver;

/** The stand-in server's endpoints for translation, sensitive words, gift codes, questionnaire, VIP, support and the strategy guide. */
final class ServiceEndpoints {
    private ServiceEndpoints() {
    }

    static void serve(GameServer server) {
    }
}
