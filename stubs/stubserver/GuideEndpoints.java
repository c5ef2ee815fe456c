package stubserver;

/**
 * Stands in for the portal's profile page (https://cp.portal.example/user/profile, reached over
 * HTTPS on 443 through the test hosts file) that the anti-addiction check of login shows: GET gives
 * the identity form, which posts back to the same address; the POST is the identity check passed.
 */
public final class GuideEndpoints {
    static final String PROFILE_PATH = "/user/profile";

    private GuideEndpoints() {
    }

    static void serve(GameServer server) {
        server.serve(PROFILE_PATH, false, r -> {
            String address = "https://" + r.exchange.getRequestHeaders().getFirst("Host") + PROFILE_PATH;
            return "POST".equals(r.exchange.getRequestMethod()) ? "verified"
                    : "<html><body><form method=\"post\" action=\"" + address + "\">"
                    + "<input name=\"real_name\"><input name=\"id_number\"><button type=\"submit\">OK</button>"
                    + "</form></body></html>";
        });
    }
}
