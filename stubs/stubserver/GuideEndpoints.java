package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The strategy guide's endpoints (/v3/guide/...): categories, guides written by accounts (title,
 * content blocks, category, author, status 1 published or 2 delisted), their likes, collects and
 * reports, and the report reasons. Guide answers carry "type" beside code, msg and data. The
 * author's messages (get-my-guide-message) are computed from the reports, likes and take-downs.
 *
 * Also stands in for the portal's profile page (https://cp.portal.example/user/profile, reached
 * over HTTPS on 443 through the test hosts file) that the anti-addiction check of login shows: GET
 * gives the identity form, which posts back to the same address; the POST is the identity check
 * passed.
 *
 * The guide's pictures are uploaded to /v3/guide/upload-images as multipart/form-data (the signed
 * envelope's fields beside the files, "images[]"); each file is kept and served back at
 * /v3/guide/images/<n>/<name>, and the answer lists {img, imgThumb} with that address per file.
 */
public final class GuideEndpoints {
    static final String PROFILE_PATH = "/user/profile";
    private static final Map<GameServer, GuideEndpoints> STATES = new ConcurrentHashMap<>();

    /** Categories: id -> name, icon, colour. */
    public final Map<Integer, String[]> categories = new LinkedHashMap<>();
    /** Report reasons: key -> text. */
    public final Map<String, String> reasons = new LinkedHashMap<>();
    /** The guides, newest last. */
    public final List<Guide> guides = new CopyOnWriteArrayList<>();
    private final AtomicInteger nextId = new AtomicInteger(1);
    static final String IMAGES_PATH = "/v3/guide/images/";
    /** The uploaded pictures: path under {@link #IMAGES_PATH} -> bytes, in upload order. */
    public final Map<String, byte[]> images = new LinkedHashMap<>();
    /** The files of the multipart upload being answered on this thread (name -> bytes). */
    private static final ThreadLocal<Map<String, byte[]>> UPLOADED = new ThreadLocal<>();

    /** One guide as the server keeps it. */
    public static final class Guide {
        public String id, title, content, author, authorName, status = "1";
        public int categoryId;
        public long createTime;
        public final Set<String> likes = ConcurrentHashMap.newKeySet();
        public final Set<String> collects = ConcurrentHashMap.newKeySet();
        /** Reports: account, reason key, added text. */
        public final List<String[]> reports = new CopyOnWriteArrayList<>();
    }

    private GuideEndpoints() {
        categories.put(1, new String[] {"Beginners", "icon_stratege_write", "#FF3CB371"});
        categories.put(2, new String[] {"Heroes", "icon_stratege_like", "#FF409EFF"});
        reasons.put("1", "Advertising");
        reasons.put("2", "Offensive content");
        reasons.put("3", "Cheating");
    }

    /** The guide state of server. */
    public static GuideEndpoints of(GameServer server) {
        return STATES.computeIfAbsent(server, s -> new GuideEndpoints());
    }

    static void serve(GameServer server) {
        server.serve(PROFILE_PATH, false, r -> {
            String address = "https://" + r.exchange.getRequestHeaders().getFirst("Host") + PROFILE_PATH;
            return "POST".equals(r.exchange.getRequestMethod()) ? "verified"
                    : "<html><body><form method=\"post\" action=\"" + address + "\">"
                    + "<input name=\"real_name\"><input name=\"id_number\"><button type=\"submit\">OK</button>"
                    + "</form></body></html>";
        });
        GuideEndpoints state = of(server);
        guide(server, "get-category-list", (r, account) -> {
            JsonArray list = new JsonArray();
            state.categories.forEach((id, c) -> {
                JsonObject category = new JsonObject();
                category.addProperty("categoryId", id);
                category.addProperty("name", c[0]);
                category.addProperty("iconImage", c[1]);
                list.add(category);
            });
            JsonObject data = new JsonObject();
            data.addProperty("writeGuide", 1);
            data.add("categoryList", list);
            return data;
        });
        guide(server, "get-guide-list", (r, account) -> state.page(r, g -> "1".equals(g.status)
                && r.str("categoryId").equals(String.valueOf(g.categoryId)) && g.title.contains(r.str("search"))));
        guide(server, "get-account-like-or-collect", (r, account) -> state.page(r, g -> "1".equals(g.status)
                && ("1".equals(r.str("type")) ? g.likes : g.collects).contains(account)));
        guide(server, "get-my-guide", (r, account) -> state.page(r, g -> account.equals(g.author)));
        guide(server, "get-guide-info", (r, account) -> {
            Guide g = state.find(r.str("guideId"));
            JsonObject data = new JsonObject();
            data.addProperty("guideId", g.id);
            data.addProperty("title", g.title);
            data.addProperty("author", g.authorName);
            data.addProperty("createTime", String.valueOf(g.createTime));
            data.addProperty("content", g.content);
            data.addProperty("like", g.likes.contains(account) ? 1 : 0);
            data.addProperty("collect", g.collects.contains(account) ? 1 : 0);
            return data;
        });
        guide(server, "write-guide", (r, account) -> {
            if (r.str("title").isEmpty() || !state.categories.containsKey(Integer.valueOf(r.str("categoryId")))) {
                return null;
            }
            Guide g = r.str("guideId").isEmpty() ? new Guide() : state.find(r.str("guideId"));
            if (g.id != null && !account.equals(g.author)) {
                return null;
            }
            g.title = r.str("title");
            g.content = r.str("content");
            g.categoryId = Integer.parseInt(r.str("categoryId"));
            if (g.id == null) {
                g.id = String.valueOf(state.nextId.getAndIncrement());
                g.author = account;
                g.authorName = GameServer.str(server.users.get(account), "username");
                g.createTime = System.currentTimeMillis() / 1000;
                state.guides.add(g);
            }
            return new JsonObject();
        });
        guide(server, "like-collect-guide", (r, account) -> {
            Guide g = state.find(r.str("guideId"));
            boolean like = "1".equals(r.str("type"));
            Set<String> set = like ? g.likes : g.collects;
            if ("1".equals(r.str(like ? "like" : "collect"))) {
                set.add(account);
            } else {
                set.remove(account);
            }
            return new JsonObject();
        });
        guide(server, "del-or-off-guide", (r, account) -> {
            Guide g = state.find(r.str("guideId"));
            if (!account.equals(g.author)) {
                return null;
            }
            if ("2".equals(r.str("type"))) {
                state.guides.remove(g);
            } else {
                g.status = "2";
            }
            return new JsonObject();
        });
        guide(server, "upload-images", (r, account) -> {
            JsonArray list = new JsonArray();
            UPLOADED.get().forEach((name, bytes) -> {
                String path;
                synchronized (state.images) {
                    path = IMAGES_PATH + (state.images.size() + 1) + "/" + name;
                    state.images.put(path, bytes);
                }
                JsonObject image = new JsonObject();
                image.addProperty("img", r.base() + path);
                image.addProperty("imgThumb", r.base() + path);
                list.add(image);
            });
            return list.isEmpty() ? null : list;
        });
        serveUploads(server, state);
        guide(server, "get-my-guide-message", (r, account) -> {
            // What happened to the account's guides, newest guide first: each report with its
            // reason, the likes, the take-down. The time is the guide's: no event keeps one.
            List<JsonObject> found = new ArrayList<>();
            state.guides.forEach(g -> {
                if (!account.equals(g.author)) {
                    return;
                }
                List<String[]> happened = new ArrayList<>();
                g.reports.forEach(report -> happened.add(new String[] {"Report",
                        state.reasons.get(report[1]) + (report[2].isEmpty() ? "" : ": " + report[2])}));
                if (!g.likes.isEmpty()) {
                    happened.add(new String[] {"Like", "Likes: " + g.likes.size()});
                }
                if ("2".equals(g.status)) {
                    happened.add(new String[] {"Taken down", ""});
                }
                List<JsonObject> messages = new ArrayList<>();
                for (String[] h : happened) {
                    JsonObject message = new JsonObject();
                    message.addProperty("guideId", g.id);
                    message.addProperty("title", g.title);
                    message.addProperty("typeName", h[0]);
                    message.addProperty("remarks", h[1]);
                    message.addProperty("statusName", "2".equals(g.status) ? "Taken down" : "Published");
                    message.addProperty("updateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(g.createTime * 1000)));
                    messages.add(message);
                }
                found.addAll(0, messages);
            });
            int size = Integer.parseInt(r.str("pageSize"));
            int from = Math.min(found.size(), (Integer.parseInt(r.str("page")) - 1) * size);
            JsonArray list = new JsonArray();
            found.subList(from, Math.min(found.size(), from + size)).forEach(list::add);
            JsonObject data = new JsonObject();
            data.addProperty("total", String.valueOf(found.size()));
            data.add("list", list);
            return data;
        });
        guide(server, "get-reports-reason", (r, account) -> {
            JsonArray list = new JsonArray();
            state.reasons.forEach((key, value) -> {
                JsonObject reason = new JsonObject();
                reason.addProperty("key", key);
                reason.addProperty("value", value);
                list.add(reason);
            });
            return list;
        });
        guide(server, "report-guide", (r, account) -> {
            if (!state.reasons.containsKey(r.str("reasonId"))) {
                return null;
            }
            state.find(r.str("guideId")).reports.add(new String[] {account, r.str("reasonId"), r.str("additionalInfo")});
            return new JsonObject();
        });
    }

    /**
     * The upload's multipart body can't go through GameServer's form reading: its own context
     * turns the form fields into the plain form that GameServer's handler opens, keeps the files
     * for the endpoint, and serves the kept pictures.
     */
    private static void serveUploads(GameServer server, GuideEndpoints state) {
        server.server.createContext("/v3/guide/upload-images", exchange -> {
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
            StringBuilder form = new StringBuilder();
            Map<String, byte[]> files = new LinkedHashMap<>();
            for (String part : body.split(Pattern.quote(boundary))) {
                int head = part.indexOf("\r\n\r\n");
                if (head < 0) {
                    continue;
                }
                byte[] value = part.substring(head + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
                Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(part.substring(0, head));
                Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, head));
                if (fileName.find()) {
                    files.put(fileName.group(1), value);
                } else if (name.find()) {
                    form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(name.group(1), StandardCharsets.UTF_8))
                            .append('=').append(URLEncoder.encode(new String(value, StandardCharsets.UTF_8), StandardCharsets.UTF_8));
                }
            }
            exchange.setStreams(new ByteArrayInputStream(form.toString().getBytes(StandardCharsets.UTF_8)), null);
            UPLOADED.set(files);
            try {
                server.handle(exchange);
            } finally {
                UPLOADED.remove();
            }
        });
        server.server.createContext(IMAGES_PATH, exchange -> {
            server.calls.add(exchange.getRequestURI().getPath());
            byte[] image;
            synchronized (state.images) {
                image = state.images.get(exchange.getRequestURI().getPath());
            }
            exchange.sendResponseHeaders(image == null ? 404 : 200, image == null ? -1 : image.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(image == null ? new byte[0] : image);
            }
        });
    }

    private interface Answer {
        /** The data for account's request; null refuses it. */
        Object data(GameServer.Request r, String account) throws Exception;
    }

    /** A signed guide endpoint for signed-in users; an unknown guide or a refusal answers code 1. */
    private static void guide(GameServer server, String name, Answer answer) {
        server.serve("/v3/guide/" + name, true, r -> {
            String account = server.tokens.get(r.str("token"));
            Object data = account == null ? null : answer.data(r, account);
            Map<String, Object> json = new LinkedHashMap<>();
            json.put("code", data == null ? 1 : 0);
            json.put("type", 0);
            json.put("msg", data == null ? name + " refused" : "success");
            json.put("data", data == null ? "[]" : r.seal(data));
            return new Gson().toJson(json);
        });
    }

    private Guide find(String id) {
        return guides.stream().filter(g -> g.id.equals(id)).findFirst().orElseThrow();
    }

    /** One page ("page" from 1, "pageSize") of the guides that match, newest first. */
    private JsonObject page(GameServer.Request r, Predicate<Guide> match) {
        List<Guide> found = new ArrayList<>();
        guides.forEach(g -> {
            if (match.test(g)) {
                found.add(0, g);
            }
        });
        int size = Integer.parseInt(r.str("pageSize"));
        int from = Math.min(found.size(), (Integer.parseInt(r.str("page")) - 1) * size);
        JsonArray list = new JsonArray();
        for (Guide g : found.subList(from, Math.min(found.size(), from + size))) {
            String[] category = categories.get(g.categoryId);
            JsonObject item = new JsonObject();
            item.addProperty("guideId", g.id);
            item.addProperty("title", g.title);
            item.addProperty("author", g.authorName);
            item.addProperty("coverImage", "");
            item.addProperty("categoryName", category[0]);
            item.addProperty("categoryColor", category[2]);
            item.addProperty("isHot", g.likes.size() >= 10 ? "1" : "0");
            item.addProperty("likeCount", String.valueOf(g.likes.size()));
            item.addProperty("collectCount", String.valueOf(g.collects.size()));
            item.addProperty("status", g.status);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", String.valueOf(found.size()));
        data.add("list", list);
        return data;
    }
}
