package stubserver;

import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.StringJoiner;
import java.util.concurrent.ConcurrentHashMap;

/** The stand-in server's endpoints for translation, sensitive words, gift codes, questionnaire, VIP, support and the strategy guide. */
public final class ServiceEndpoints {
    private static final Map<GameServer, ServiceState> STATES = new ConcurrentHashMap<>();
    /** Where the shield word files are served (GET); the SDK downloads them beside its own copies, so under other names. */
    static final String WORDS_PATH = "/v3/sdk/sensitive-words/";

    private ServiceEndpoints() {
    }

    static void serve(GameServer server) {
        ServiceState state = of(server);
        server.serve("/translator/v3", true, r -> {
            String text = new String(Base64.getUrlDecoder().decode(r.str("text").trim()), StandardCharsets.UTF_8);
            Map<String, String> words = state.dictionary.get(r.str("to"));
            if (words == null) {
                return r.error(1, "language not served: " + r.str("to"));
            }
            StringJoiner out = new StringJoiner(" ");
            for (String word : text.split(" ", -1)) {
                out.add(words.getOrDefault(word.toLowerCase(Locale.ROOT), word));
            }
            JsonObject data = new JsonObject();
            data.addProperty("text", out.toString());
            data.addProperty("to", r.str("to"));
            return r.ok(data);
        });
        // The shield config: md5 and address of the two word files; the SDK fetches a file whose md5
        // differs from its copy. With no words set, the md5 keys are empty and the SDK keeps its own lists.
        server.serve("/v3/sdk/get-sensitive-info", true, r -> {
            boolean none = state.sensitiveWords.isEmpty() && state.commonSensitiveWords.isEmpty();
            JsonObject data = new JsonObject();
            data.addProperty("md5Key", none ? "" : md5(state.languageWords()));
            data.addProperty("cdnUrl", r.base() + WORDS_PATH + "language.txt");
            data.addProperty("commonMd5Key", none ? "" : md5(state.commonWords()));
            data.addProperty("commonCdnUrl", r.base() + WORDS_PATH + "common.txt");
            data.addProperty("replaceWords", state.mask);
            return GameServer.signInAnswer(0, "success", 0, r.seal(data));
        });
        server.serve(WORDS_PATH + "language.txt", false, r -> state.languageWords());
        server.serve(WORDS_PATH + "common.txt", false, r -> state.commonWords());
        // Server-side filter: each listed word (whole word, any case) becomes the mask.
        server.serve("/v3/sdk/sensitive-filter", true, r -> {
            if (server.userByToken(r.str("token")) == null) {
                return r.error(118, "token expired");
            }
            String text = new String(Base64.getMimeDecoder().decode(r.str("text")), StandardCharsets.UTF_8);
            StringJoiner out = new StringJoiner(" ");
            for (String word : text.split(" ", -1)) {
                out.add(state.isSensitive(word) ? state.mask : word);
            }
            JsonObject data = new JsonObject();
            data.addProperty("text", out.toString());
            return r.ok(data);
        });
        server.serve("/v3/sdk/user-level", true, r -> {
            JsonObject user = server.users.get(r.str("account"));
            if (user == null) {
                return r.error(1, "no such account");
            }
            boolean vip = state.vipAccounts.contains(r.str("account"));
            JsonObject data = new JsonObject();
            data.addProperty("account", r.str("account"));
            data.addProperty("isVip", vip ? 1 : 0);
            // 0: no in-game contact way, so the SDK asks for the VIP contact page.
            data.addProperty("isContactWay", 0);
            data.addProperty("isQuestionnaire", vip ? 1 : 0);
            return r.ok(data);
        });
        server.serve("/v3/sdk/get-contact", true, r -> {
            if (!state.vipAccounts.contains(r.str("account"))) {
                return GameServer.signInAnswer(1, "not a VIP account", 0, "[]");
            }
            JsonObject data = new JsonObject();
            data.addProperty("message", r.base() + "/contact?account=" + r.str("account") + "&serverId=" + r.str("serverId"));
            return GameServer.signInAnswer(0, "success", 0, r.seal(data));
        });
        // The common settings the SDK asks for when the role is set: the pay switches as init gives
        // them (a test's init overrides included) and the strategy guide switch.
        server.serve("/v3/sdk/common", true, r -> {
            if (server.userByToken(r.str("token")) == null) {
                return r.error(118, "token expired");
            }
            JsonObject data = new JsonObject();
            data.addProperty("paymentwall", "0");
            data.addProperty("default_pay", "1");
            data.addProperty("paymentwall_buff", "");
            data.addProperty("is_recharge_open", "1");
            data.addProperty("neo_coin_switch", "1");
            for (String key : new String[]{"paymentwall", "default_pay", "paymentwall_buff", "is_recharge_open", "neo_coin_switch", "server_sensitive_filter"}) {
                if (server.initOverrides.has(key)) data.add(key, server.initOverrides.get(key));
            }
            data.addProperty("guide_switch", state.guideOpen ? 1 : 0);
            return r.ok(data);
        });
        // A gift code is good once per role; unknown and used codes are refused.
        server.serve("/v3/gift", true, r -> {
            if (server.userByToken(r.str("token")) == null) {
                return r.error(118, "token expired");
            }
            String code = r.str("giftCode");
            if (!state.giftCodes.contains(code)) {
                return r.error(2001, "gift code not found");
            }
            if (!state.redeemed.add(code + "|" + r.str("serverId") + "|" + r.str("roleId"))) {
                return r.error(2002, "gift code already used");
            }
            return r.ok(new JsonObject());
        });
    }

    /** The service state of server (its word lists, translations, gift codes, VIP accounts, guides). */
    public static ServiceState of(GameServer server) {
        return STATES.computeIfAbsent(server, s -> new ServiceState());
    }

    static String md5(String text) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest));
    }

    /** What these endpoints keep: word lists, translations, gift codes, VIP accounts and the guides. */
    public static final class ServiceState {
        /** Translations as a plain word table: language -> lower-case word -> translation. */
        public final Map<String, Map<String, String>> dictionary = new ConcurrentHashMap<>();
        /** The sensitive words of the language file, by language ("default" for all). */
        public final Map<String, String> sensitiveWords = new ConcurrentHashMap<>();
        /** The common sensitive words, any language. */
        public volatile String commonSensitiveWords = "";
        /** What the filters put in place of a sensitive word. */
        public volatile String mask = "***";
        /** Gift codes that can be redeemed (once per role). */
        public final Set<String> giftCodes = ConcurrentHashMap.newKeySet();
        final Set<String> redeemed = ConcurrentHashMap.newKeySet();
        /** Whether the strategy guide is open (common's guide_switch). */
        public volatile boolean guideOpen;
        /** Accounts with VIP status (contact page and questionnaire). */
        public final Set<String> vipAccounts = ConcurrentHashMap.newKeySet();

        String languageWords() {
            JsonObject json = new JsonObject();
            new LinkedHashMap<>(sensitiveWords).forEach(json::addProperty);
            return json.toString();
        }

        String commonWords() {
            JsonObject json = new JsonObject();
            json.addProperty("common", commonSensitiveWords);
            return json.toString();
        }

        boolean isSensitive(String word) {
            String lower = word.toLowerCase(Locale.ROOT);
            for (String list : sensitiveWords.values()) {
                for (String w : list.split(",")) {
                    if (!w.isEmpty() && w.equalsIgnoreCase(lower)) return true;
                }
            }
            for (String w : commonSensitiveWords.split(",")) {
                if (!w.isEmpty() && w.equalsIgnoreCase(lower)) return true;
            }
            return false;
        }
    }
}
