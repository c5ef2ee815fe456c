package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.SSLContext;

/**
 * The stand-in server's side for the hosts that the code names (getCommonJson's static files, the
 * log service, the file upload, the ping and the other fixed addresses): the tests' hosts file
 * (-Djdk.net.hosts.file) maps those names to 127.0.0.1, where this answers them over HTTPS on 443
 * with the test key store (javax.net.ssl.keyStore) that the JVM trusts (javax.net.ssl.trustStore).
 * Every endpoint of the server answers there too. Keeps the files it serves, the files uploaded
 * and the log records posted.
 */
public final class FileEndpoints {
    /** Files under this path are served as they are stored in {@link #files} (GET). */
    public static final String STATIC = "/static/";
    static final String UPLOAD_PATH = "/api/upload-obj-for-sdk";
    static final String SAVE_LOG_PATH = "/api/save-log";
    /** Files served under {@link #STATIC} by path, e.g. a game's common JSON or a download. */
    public static final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The files uploaded, in order. */
    public static final List<Upload> uploads = new CopyOnWriteArrayList<>();
    /** The log records posted to the log service (their form), in order. */
    public static final List<Map<String, String>> logs = new CopyOnWriteArrayList<>();

    private FileEndpoints() {
    }

    /** One uploaded file: the form's other fields and the file. */
    public static final class Upload {
        public final Map<String, String> fields = new LinkedHashMap<>();
        public String fileName;
        public byte[] file;
    }

    static void serve(GameServer server) {
        files.clear();
        uploads.clear();
        logs.clear();
        // The log service takes one record; the SDK reads only the code.
        server.serve(SAVE_LOG_PATH, false, r -> {
            logs.add(r.form);
            return GameServer.answer(0, "success", "[]");
        });
    }

    /** The game's common JSON, at the address getCommonJson reads for gameId. */
    public static void putGameJson(String gameId, String json) {
        files.put(STATIC + "accounts/games/" + gameId + "/" + gameId + ".json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** The SDK's event log records: the JSON "content" of each track call, in order. */
    public static final List<String> tracked = new CopyOnWriteArrayList<>();

    /**
     * The event log's host (the hosts file gives it 127.0.0.2): the SDK puts raw JSON into the
     * query, which the JDK HttpServer refuses (400), so a plain TLS socket on 127.0.0.2:443 reads
     * each request line, keeps the "content" value in {@link #tracked} and answers 200. Null (with
     * a note) where it can't be bound.
     */
    static java.net.ServerSocket startTracking(GameServer server) {
        java.net.ServerSocket socket;
        try {
            socket = javax.net.ssl.SSLServerSocketFactory.getDefault().createServerSocket(443, 0, InetAddress.getByName("127.0.0.2"));
        } catch (IOException e) {
            System.err.println("stand-in server: no event log on 127.0.0.2:443 (" + e + ")");
            return null;
        }
        Thread thread = new Thread(() -> {
            while (!socket.isClosed()) {
                try (java.net.Socket client = socket.accept()) {
                    java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
                    String target = in.readLine().split(" ")[1];
                    while (!in.readLine().isEmpty()) {
                        // the headers: nothing to keep
                    }
                    String path = target.contains("?") ? target.substring(0, target.indexOf('?')) : target;
                    server.calls.add(path);
                    Matcher content = Pattern.compile("[?&]content=(.*)$").matcher(target);
                    if (content.find()) {
                        tracked.add(java.net.URLDecoder.decode(content.group(1).replace("+", "%2B"), StandardCharsets.UTF_8));
                    }
                    OutputStream out = client.getOutputStream();
                    out.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                } catch (Exception e) {
                    // a closed socket ends the loop; a broken request is dropped
                }
            }
        }, "stand-in event log");
        thread.setDaemon(true);
        thread.start();
        return socket;
    }

    /**
     * Starts HTTPS on 127.0.0.1:443 handing every request to handler, except the static files and
     * the upload; null (with a note) where 443 can't be bound, as for a user who isn't root.
     */
    static HttpsServer startHttps(GameServer server, HttpHandler handler) throws IOException {
        HttpsServer https;
        try {
            https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(SSLContext.getDefault()));
        } catch (BindException | NoSuchAlgorithmException e) {
            System.err.println("stand-in server: no HTTPS on 127.0.0.1:443 (" + e + ")");
            return null;
        }
        https.setExecutor(Executors.newCachedThreadPool());
        https.createContext("/", handler);
        https.createContext(STATIC, exchange -> {
            String path = exchange.getRequestURI().getPath();
            server.calls.add(path);
            byte[] file = files.get(path);
            send(exchange, file == null ? 404 : 200, file == null ? new byte[0] : file);
        });
        https.createContext(UPLOAD_PATH, exchange -> {
            server.calls.add(UPLOAD_PATH);
            Upload upload = upload(exchange);
            if (upload.file == null) {
                send(exchange, 200, GameServer.answer(1, "no file", "[]").getBytes(StandardCharsets.UTF_8));
                return;
            }
            uploads.add(upload);
            // Kept where its address answers it back.
            String path = STATIC + "uploads/" + upload.fields.get("gameId") + "/" + uploads.size() + "/" + upload.fileName;
            files.put(path, upload.file);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pic_url", List.of("https://" + exchange.getRequestHeaders().getFirst("Host") + path));
            send(exchange, 200, GameServer.answer(0, "success", data).getBytes(StandardCharsets.UTF_8));
        });
        https.start();
        return https;
    }

    /** Reads a multipart/form-data body: the part with a file name is the file, the others fields. */
    private static Upload upload(HttpExchange exchange) throws IOException {
        Upload upload = new Upload();
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String boundary = "--" + type.substring(type.indexOf("boundary=") + "boundary=".length());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) {
                continue;
            }
            String headers = part.substring(0, head);
            String value = part.substring(head + 4, part.length() - 2);
            Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (fileName.find()) {
                upload.fileName = fileName.group(1);
                upload.file = value.getBytes(StandardCharsets.ISO_8859_1);
            } else if (name.find()) {
                upload.fields.put(name.group(1), new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return upload;
    }

    private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
