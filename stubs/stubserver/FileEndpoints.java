package stubserver;

/** The stand-in server's endpoints for downloads, log and file uploads and the other fixed-host calls. */
final class FileEndpoints {
    private FileEndpoints() {
    }

    static void serve(GameServer server) {
    }
}
