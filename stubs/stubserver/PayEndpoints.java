package stubserver;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The stand-in server's endpoints for orders, products, billing reports and Neo coins. It keeps the
 * products on sale, the orders (state "created", "cancelled" or "paid", and whether the game has
 * taken the goods of a paid one) and each account's coin balance in cents. A request names its user
 * by the access token ("token") inside the signed data; an unknown token answers 118.
 */
public final class PayEndpoints {
    private static final Map<GameServer, PayEndpoints> BY_SERVER = new WeakHashMap<>();

    /** Products on sale: productId, price (USD), purchaseOptionId, title, discountPrice. */
    public final List<JsonObject> products = new CopyOnWriteArrayList<>();
    /** Orders by order id. */
    public final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** Neo coin balance per account, in cents. */
    public final Map<String, Long> coins = new ConcurrentHashMap<>();
    private final AtomicLong nextOrder = new AtomicLong(1);
    private final GameServer server;

    private PayEndpoints(GameServer server) {
        this.server = server;
        addProduct("com.ixsazo.sg.gems60", 0.99, "60 Gems");
        addProduct("com.ixsazo.sg.gems300", 4.99, "300 Gems");
        addProduct("com.ixsazo.sg.gems980", 14.99, "980 Gems");
    }

    /** The pay state of server. */
    public static synchronized PayEndpoints of(GameServer server) {
        return BY_SERVER.get(server);
    }

    public void addProduct(String productId, double price, String title) {
        JsonObject product = new JsonObject();
        product.addProperty("productId", productId);
        product.addProperty("price", price);
        product.addProperty("purchaseOptionId", productId.substring(productId.lastIndexOf('.') + 1) + "-buy");
        product.addProperty("title", title);
        // No discount is running: the discount price is the price.
        product.addProperty("discountPrice", String.valueOf(price));
        products.add(product);
    }

    /** The orders of account, oldest first. */
    public synchronized List<JsonObject> ordersOf(String account) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : orders.values()) {
            if (account.equals(GameServer.str(order, "account"))) list.add(order);
        }
        return list;
    }

    static void serve(GameServer server) {
        PayEndpoints pay = new PayEndpoints(server);
        synchronized (PayEndpoints.class) {
            BY_SERVER.put(server, pay);
        }
        server.serve("/v3/product/get-product-by-google", true, r -> r.ok(pay.productIds()));
        server.serve("/v3/product/product-list-by-google", true, r -> GameServer.answer(0, "success", pay.prices()));
        server.serve("/v3/product/product-list-by-location", true, r -> r.ok(pay.storeList()));
        server.serve("/v3/order/create-order", true, r -> pay.withUser(r, user -> pay.createOrder(r, user)));
        server.serve("/v3/order/cancel-order", true, r -> pay.withOrder(r, (user, order) -> {
            if (!"created".equals(GameServer.str(order, "state"))) return r.error(802, "order is " + GameServer.str(order, "state"));
            order.addProperty("state", "cancelled");
            return r.ok(order);
        }));
        server.serve("/v3/order/google-notify", true, r -> pay.withOrder(r, (user, order) -> pay.googleNotify(r, order)));
        server.serve("/payment/gateway/index", false, pay::paymentWall);
        server.serve("/payment/page", false, pay::payPage);
        // The order's state, which the SDK polls in client pay mode: a paid order answers 0 with the
        // order, an unknown one 802 and a cancelled one 141 (polling stops); an unpaid one answers
        // 803, and the SDK asks again later.
        server.serve("/v3/order/get-order-info", true, r -> pay.withOrder(r, (user, order) -> {
            String state = GameServer.str(order, "state");
            return "paid".equals(state) ? r.ok(order) : "cancelled".equals(state) ? r.error(141, "order is cancelled")
                    : r.error(803, "order is not paid yet");
        }));
        server.serve("/v3/sdk/get-neo-coin-balance", true, r -> pay.withUser(r, user -> {
            JsonObject data = new JsonObject();
            data.addProperty("NeoCoinBalance", pay.coins.getOrDefault(GameServer.str(user, "account"), 0L));
            data.addProperty("PointValance", 0);
            return r.ok(data);
        }));
        server.serve("/v3/sdk/deduction-neo-coin", true, r -> pay.withOrder(r, (user, order) -> pay.deduct(r, user, order)));
        server.serve("/v3/mini-sdk/get-makeup-order-list", true, r -> pay.withUser(r, user -> {
            JsonArray list = new JsonArray();
            for (JsonObject order : pay.ordersOf(GameServer.str(user, "account"))) {
                if ("paid".equals(GameServer.str(order, "state")) && !order.get("consumed").getAsBoolean()) list.add(order);
            }
            // The SDK shows msg as a toast.
            return GameServer.answer(0, list.size() + " unfinished order(s)", r.seal(list));
        }));
    }

    /** save-iaa-recharge-record for a pay order: a paid order is marked consumed. */
    String consume(GameServer.Request r) throws Exception {
        return withOrder(r, (user, order) -> {
            if (!"paid".equals(GameServer.str(order, "state"))) return r.error(802, "order is not paid");
            order.addProperty("consumed", true);
            return r.ok(order);
        });
    }

    interface UserAnswer {
        String answer(JsonObject user) throws Exception;
    }

    interface OrderAnswer {
        String answer(JsonObject user, JsonObject order) throws Exception;
    }

    private String withUser(GameServer.Request r, UserAnswer answer) throws Exception {
        JsonObject user = server.userByToken(r.str("token"));
        return user == null ? r.error(118, "token is invalid, please log in again") : answer.answer(user);
    }

    /** The request's order (orderId), which must be the user's; 802 when there is none. */
    private String withOrder(GameServer.Request r, OrderAnswer answer) throws Exception {
        return withUser(r, user -> {
            JsonObject order;
            synchronized (this) {
                order = orders.get(r.str("orderId"));
            }
            if (order == null || !GameServer.str(order, "account").equals(GameServer.str(user, "account"))) {
                return r.error(802, "no such order: " + r.str("orderId"));
            }
            synchronized (order) {
                return answer.answer(user, order);
            }
        });
    }

    private JsonObject product(String productId) {
        for (JsonObject product : products) {
            if (GameServer.str(product, "productId").equals(productId)) return product;
        }
        return null;
    }

    /** The shop's switches, as init hands them out (a test turns them with initOverrides). */
    /** get-product-by-google: the products that may be ordered and their purchase options. */
    private JsonArray productIds() {
        JsonArray list = new JsonArray();
        for (JsonObject product : products) {
            JsonObject item = new JsonObject();
            item.add("productId", product.get("productId"));
            item.add("purchaseOptionId", product.get("purchaseOptionId"));
            list.add(item);
        }
        return list;
    }

    /** product-list-by-google: prices in USD (this answer's data is a plain array). */
    private JsonArray prices() {
        JsonArray list = new JsonArray();
        for (JsonObject product : products) {
            JsonObject item = new JsonObject();
            item.add("product_id", product.get("productId"));
            item.add("price", product.get("price"));
            item.add("discountPrice", product.get("discountPrice"));
            list.add(item);
        }
        return list;
    }

    /** product-list-by-location: the store entries of the player's region (USD here). */
    private JsonArray storeList() {
        JsonArray list = new JsonArray();
        for (JsonObject product : products) {
            double price = product.get("price").getAsDouble();
            JsonObject item = new JsonObject();
            item.add("productId", product.get("productId"));
            item.addProperty("priceCurrencyCode", "USD");
            item.addProperty("price", String.format("%.2f", price));
            item.addProperty("priceAmountMicros", String.valueOf(Math.round(price * 1e6)));
            item.add("title", product.get("title"));
            list.add(item);
        }
        return list;
    }

    private String createOrder(GameServer.Request r, JsonObject user) throws Exception {
        JsonObject product = product(r.str("productId"));
        if (product == null) return r.error(147, "no such product: " + r.str("productId"));
        if (r.str("serverId").isEmpty() || r.str("roleId").isEmpty()) return r.error(140, "serverId and roleId are required");
        String quantity = r.str("quantity").isEmpty() ? "1" : r.str("quantity");
        JsonObject order = new JsonObject();
        String orderId = "NEO" + System.currentTimeMillis() + "-" + nextOrder.getAndIncrement();
        order.addProperty("orderId", orderId);
        order.addProperty("account", GameServer.str(user, "account"));
        order.addProperty("productId", r.str("productId"));
        order.addProperty("quantity", quantity);
        order.addProperty("customData", r.str("customData"));
        order.addProperty("serverId", r.str("serverId"));
        order.addProperty("roleId", r.str("roleId"));
        // USD cents, the unit of the coin balance.
        order.addProperty("amount", Math.round(product.get("price").getAsDouble() * 100) * Long.parseLong(quantity));
        order.addProperty("state", "created");
        order.addProperty("consumed", false);
        synchronized (this) {
            orders.put(orderId, order);
        }
        JsonObject data = new JsonObject();
        data.addProperty("orderId", orderId);
        return r.ok(data);
    }

    /** The store's purchase of a created order: it must name this order and its product. */
    private String googleNotify(GameServer.Request r, JsonObject order) throws Exception {
        JsonObject purchase = JsonParser.parseString(r.str("purchaseData")).getAsJsonObject();
        String state = GameServer.str(order, "state");
        if ("paid".equals(state)) return r.error(715, "order is already paid");
        if (!"created".equals(state)
                || !GameServer.str(purchase, "obfuscatedProfileId").equals(GameServer.str(order, "orderId"))
                || !GameServer.str(purchase, "productId").equals(GameServer.str(order, "productId"))) {
            return r.error(128, "purchase does not match order " + GameServer.str(order, "orderId"));
        }
        order.addProperty("state", "paid");
        order.addProperty("payWay", "google");
        order.addProperty("purchaseToken", GameServer.str(purchase, "purchaseToken"));
        JsonObject data = new JsonObject();
        data.addProperty("orderId", GameServer.str(order, "orderId"));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", 0);
        answer.put("msg", "success");
        // The SDK reads the notify type beside code and msg (1: Google Play).
        answer.put("type", 1);
        answer.put("data", r.seal(data));
        return new GsonBuilder().disableHtmlEscaping().create().toJson(answer);
    }

    /** Pays a created order with the user's coins; 778 when the balance is too low. */
    private String deduct(GameServer.Request r, JsonObject user, JsonObject order) throws Exception {
        if (!"created".equals(GameServer.str(order, "state"))) return r.error(802, "order is " + GameServer.str(order, "state"));
        String account = GameServer.str(user, "account");
        long amount = order.get("amount").getAsLong();
        synchronized (coins) {
            long balance = coins.getOrDefault(account, 0L);
            if (balance < amount) return r.error(778, "not enough Neo coins");
            coins.put(account, balance - amount);
        }
        order.addProperty("state", "paid");
        order.addProperty("payWay", "neo_coin");
        JsonObject data = new JsonObject();
        data.addProperty("orderId", GameServer.str(order, "orderId"));
        data.addProperty("NeoCoinBalance", coins.get(account));
        return r.ok(data);
    }

    /** Payment wall: a plain form; the answer body is the URL of the order's pay page. */
    private String paymentWall(GameServer.Request r) {
        JsonObject order;
        synchronized (this) {
            order = orders.get(r.str("order_id"));
        }
        if (order == null || !"created".equals(GameServer.str(order, "state"))) {
            return GameServer.answer(802, "no open order: " + r.str("order_id"), "[]");
        }
        return r.base() + "/payment/page?order_id=" + GameServer.str(order, "orderId")
                + "&server_id=" + r.str("server_id") + "&role_id=" + r.str("role_id");
    }

    /**
     * The payment wall's pay page (HTML, GET): the order with a form that pays it. Posting the form
     * pays an open order as the player's payment would (payWay "paymentwall").
     */
    private String payPage(GameServer.Request r) {
        r.exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        JsonObject order;
        synchronized (this) {
            order = orders.get(r.str("order_id"));
        }
        if (order == null) {
            return "<html><body><p>No such order.</p></body></html>";
        }
        synchronized (order) {
            String state = GameServer.str(order, "state");
            if ("POST".equals(r.exchange.getRequestMethod()) && "created".equals(state)) {
                order.addProperty("state", "paid");
                order.addProperty("payWay", "paymentwall");
                return "<html><body><p>Order " + GameServer.str(order, "orderId") + " is paid. Go back to the game.</p></body></html>";
            }
            JsonObject product = product(GameServer.str(order, "productId"));
            String price = String.format("%.2f USD", order.get("amount").getAsLong() / 100.0);
            return "<html><body><p>Order " + GameServer.str(order, "orderId") + ": " + GameServer.str(product, "title")
                    + " x " + GameServer.str(order, "quantity") + ", " + price + " (" + state + ")</p>"
                    + (!"created".equals(state) ? "" : "<form method=\"post\" action=\"/payment/page\">"
                    + "<input type=\"hidden\" name=\"order_id\" value=\"" + GameServer.str(order, "orderId") + "\">"
                    + "<button type=\"submit\">Pay " + price + "</button></form>")
                    + "</body></html>";
        }
    }
}
