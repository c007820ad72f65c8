// Stand-in for the app's server (ApiClient.baseUrl, ".../admin/api/"): a small HTTP server on 127.0.0.1 with its own data.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

/**
 * Serves the six endpoints of app.network.ApiService under /admin/api/ and the pictures its answers
 * name (/admin/api/images/post_N.png, thumb_N.png, icon_N.png). Data comes from /stubserver/data.json;
 * counts, tokens and contact messages change in memory only, for the server's life. A second port serves
 * the same over HTTPS (the category icons' URLs) with the self-signed key of /stubserver/stubserver.p12.
 */
public final class StubServer {
    public static final String PREFIX = "/admin/api/";
    /** FeedData's JSON field for each action that post_view_count.php counts. */
    public static final Map<String, String> ACTION_FIELDS = Map.of("like", "total_like", "download", "total_download",
            "whatsapp_share", "wt_share", "facebook_share", "fb_share", "general_share", "general_share");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final String[] DIGITS = {"111101101101111", "010110010010111", "111001111100111", "111001111001111",
            "101101111001001", "111100111001111", "111100111101111", "111001001001001", "111101111101111", "111101111001111"};

    private final HttpServer server;
    private final HttpsServer tlsServer;
    private final ExecutorService executor;
    private final List<JsonObject> categories = new ArrayList<>();
    private final List<JsonObject> posts = new ArrayList<>();
    private final Map<Integer, Map<String, Integer>> counts = new HashMap<>();
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private final List<Map<String, String>> contactMessages = new ArrayList<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private volatile int version;

    private StubServer(int port) throws IOException {
        JsonObject data = loadData();
        version = data.get("version").getAsInt();
        List<String> colors = new ArrayList<>();
        data.getAsJsonArray("colors").forEach(c -> colors.add(c.getAsString()));
        for (JsonElement e : data.getAsJsonArray("categories")) {
            JsonObject category = e.getAsJsonObject();
            categories.add(category);
            int id = category.get("id").getAsInt();
            images.put("icon_" + id + ".png", png(64, 64, rgb(category.get("color").getAsString()), String.valueOf(id)));
        }
        for (JsonElement e : data.getAsJsonArray("posts")) {
            JsonObject post = e.getAsJsonObject();
            posts.add(post);
            int id = post.get("id").getAsInt();
            Map<String, Integer> postCounts = new HashMap<>();
            for (String field : ACTION_FIELDS.values()) postCounts.put(field, post.get(field).getAsInt());
            counts.put(id, postCounts);
            int color = rgb(colors.get((id - 1) % colors.size()));
            images.put("post_" + id + ".png", png(360, 480, color, String.valueOf(id)));
            images.put("thumb_" + id + ".png", png(180, 240, color, String.valueOf(id)));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        tlsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        tlsServer.setHttpsConfigurator(new HttpsConfigurator(tls()));
        tlsServer.setExecutor(executor);
        tlsServer.createContext("/", this::handle);
    }

    /**
     * TLS with the key of /stubserver/stubserver.p12: the HTTPS port's key, and a client's trust in it.
     * Under Robolectric, make it (and start the server) inside a test: there Conscrypt is the first provider,
     * and the JDK's own TLS, made before, fails to start once Conscrypt is first.
     */
    public static SSLContext tls() {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/stubserver.p12")) {
            char[] password = "stubserver".toCharArray();
            KeyStore store = KeyStore.getInstance("PKCS12");
            store.load(in, password);
            KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keys.init(store, password);
            TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trust.init(store);
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(keys.getKeyManagers(), trust.getTrustManagers(), null);
            return context;
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("stub server's key did not load", e);
        }
    }

    /** Starts a server on 127.0.0.1; port 0 takes any free port. */
    public static StubServer start(int port) {
        try {
            StubServer stub = new StubServer(port);
            stub.server.start();
            stub.tlsServer.start();
            return stub;
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** The base URL for Retrofit, ending in '/'. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + PREFIX;
    }

    public void stop() {
        server.stop(0);
        tlsServer.stop(0);
        executor.shutdownNow();
    }

    /** Current count of an action (like, download, whatsapp_share, facebook_share, general_share) for a post. */
    public synchronized int count(int postId, String action) {
        Map<String, Integer> postCounts = counts.get(postId);
        String field = ACTION_FIELDS.get(action);
        if (postCounts == null || field == null) throw new IllegalArgumentException(postId + " " + action);
        return postCounts.get(field);
    }

    /** Stored tokens: token_id to device_id, in the order received. */
    public synchronized Map<String, String> tokens() {
        return new LinkedHashMap<>(tokens);
    }

    /** Stored contact messages, each with the keys subject, message and email, in the order received. */
    public synchronized List<Map<String, String>> contactMessages() {
        List<Map<String, String>> copy = new ArrayList<>();
        for (Map<String, String> m : contactMessages) copy.add(new LinkedHashMap<>(m));
        return copy;
    }

    /** Changes the version that rocks_check_version.php answers (the data file's is the start value). */
    public void setVersion(int version) {
        this.version = version;
    }

    private static JsonObject loadData() throws IOException {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/data.json")) {
            if (in == null) throw new IOException("/stubserver/data.json is not on the classpath");
            StringBuilder json = new StringBuilder();
            for (String line : new String(in.readAllBytes(), StandardCharsets.UTF_8).split("\n")) {
                if (!line.trim().startsWith("//")) json.append(line).append('\n');
            }
            return GSON.fromJson(new StringReader(json.toString()), JsonObject.class);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith(PREFIX)) {
                send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = path.substring(PREFIX.length());
            if (name.startsWith("images/")) {
                byte[] image = images.get(name.substring("images/".length()));
                if (image == null) send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, "image/png", image);
                return;
            }
            Map<String, String> params = params(ex.getRequestURI().getRawQuery());
            Object answer;
            String host = ex.getRequestHeaders().getFirst("Host");
            String pictures = "http://" + (host != null ? host : "127.0.0.1:" + port()) + PREFIX + "images/";
            switch (name) {
                case "post_category_new.php":
                    answer = categories("https://127.0.0.1:" + tlsServer.getAddress().getPort() + PREFIX + "images/");
                    break;
                case "post_list_new.php": answer = postList(pictures, params); break;
                case "post_view_count.php": answer = viewCount(params); break;
                case "token_new.php": answer = token(params); break;
                case "rocks_contact_us.php": answer = contactUs(params); break;
                case "rocks_check_version.php":
                    answer = status(true, "Current version", List.of(Map.of("version", version)));
                    break;
                default:
                    send(ex, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
                    return;
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object categories(String pictures) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject c : categories) {
            Map<String, Object> row = new LinkedHashMap<>();
            int id = c.get("id").getAsInt();
            row.put("id", id);
            row.put("category", c.get("category").getAsString());
            row.put("category_menu_icon", pictures + "icon_" + id + ".png");
            row.put("category_list_icon", pictures + "icon_" + id + ".png");
            rows.add(row);
        }
        return status(true, "Categories", rows);
    }

    private synchronized Object postList(String pictures, Map<String, String> params) {
        if (params.get("category") == null) return status(false, "category is missing", List.of());
        int page = intParam(params.get("pageno"), 1);
        int limit = Math.max(1, intParam(params.get("limit"), 15));
        JsonObject category = null;
        for (JsonObject c : categories) if (c.get("id").getAsString().equals(params.get("category"))) category = c;
        List<Map<String, Object>> all = new ArrayList<>();
        for (JsonObject p : posts) {
            if (category == null || p.get("cat_id").getAsInt() != category.get("id").getAsInt()) continue;
            int id = p.get("id").getAsInt();
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("id", id);
            row.put("post_category", category.get("category").getAsString());
            row.put("category_menu_icon", pictures + "icon_" + category.get("id").getAsInt() + ".png");
            row.put("category_list_icon", pictures + "icon_" + category.get("id").getAsInt() + ".png");
            row.put("cat_id", p.get("cat_id").getAsInt());
            row.put("title", p.get("title").getAsString());
            row.put("original_img_url", pictures + "post_" + id + ".png");
            row.put("thumb_url", pictures + "thumb_" + id + ".png");
            row.put("total_download", String.valueOf(counts.get(id).get("total_download")));
            row.put("wt_share", String.valueOf(counts.get(id).get("wt_share")));
            row.put("fb_share", String.valueOf(counts.get(id).get("fb_share")));
            row.put("created_on", p.get("created_on").getAsString());
            row.put("total_like", String.valueOf(counts.get(id).get("total_like")));
            row.put("general_share", String.valueOf(counts.get(id).get("general_share")));
            all.add(row);
        }
        int totalPages = (all.size() + limit - 1) / limit;
        int from = (page - 1) * limit;
        List<Map<String, Object>> pageRows = page < 1 || from >= all.size()
                ? List.of() : all.subList(from, Math.min(all.size(), from + limit));
        Map<String, Object> answer = status(!pageRows.isEmpty(), pageRows.isEmpty() ? "No posts found" : "Posts", pageRows);
        answer.put("total_pages", totalPages);
        return answer;
    }

    private synchronized Object viewCount(Map<String, String> params) {
        String field = ACTION_FIELDS.get(String.valueOf(params.get("action")));
        Map<String, Integer> postCounts = counts.get(intParam(params.get("post_id"), Integer.MIN_VALUE));
        if (field == null) return status(false, "Unknown action", null);
        if (postCounts == null) return status(false, "Unknown post", null);
        postCounts.merge(field, 1, Integer::sum);
        return status(true, "Count updated", null);
    }

    private synchronized Object token(Map<String, String> params) {
        String token = params.get("token_id"), device = params.get("device_id");
        if (token == null || device == null) return status(false, "token_id and device_id are required", null);
        tokens.put(token, device);
        return status(true, "Token saved", null);
    }

    private synchronized Object contactUs(Map<String, String> params) {
        Map<String, String> m = new LinkedHashMap<>();
        for (String key : new String[]{"subject", "message", "email"}) {
            if (params.get(key) == null) return status(false, key + " is required", null);
            m.put(key, params.get(key));
        }
        contactMessages.add(m);
        return status(true, "Thank you for contacting us", null);
    }

    private static Map<String, Object> status(boolean ok, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", ok);
        answer.put("message", message);
        if (data != null) answer.put("data", data);
        return answer;
    }

    private static int intParam(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> params = new HashMap<>();
        if (raw == null || raw.isEmpty()) return params;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(body.length));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static int rgb(String hex) {
        return Integer.parseInt(hex.substring(1), 16);
    }

    /** A w x h PNG of one colour with the number drawn in the middle, in white or black. */
    static byte[] png(int w, int h, int rgb, String number) {
        byte[][] rows = new byte[h][3 * w];
        int r = rgb >> 16 & 255, g = rgb >> 8 & 255, b = rgb & 255;
        int ink = r * 299 + g * 587 + b * 114 > 150000 ? 0 : 255;
        for (byte[] row : rows) {
            for (int x = 0; x < w; x++) {
                row[3 * x] = (byte) r;
                row[3 * x + 1] = (byte) g;
                row[3 * x + 2] = (byte) b;
            }
        }
        int scale = Math.max(1, Math.min(w / (4 * number.length() + 1), h / 7));
        int left = (w - (4 * number.length() - 1) * scale) / 2, top = (h - 5 * scale) / 2;
        for (int i = 0; i < number.length(); i++) {
            String glyph = DIGITS[number.charAt(i) - '0'];
            for (int p = 0; p < 15; p++) {
                if (glyph.charAt(p) != '1') continue;
                for (int y = 0; y < scale; y++) {
                    for (int x = 0; x < scale; x++) {
                        int px = left + (4 * i + p % 3) * scale + x, py = top + p / 3 * scale + y;
                        if (px >= 0 && px < w && py >= 0 && py < h) rows[py][3 * px] = rows[py][3 * px + 1] = rows[py][3 * px + 2] = (byte) ink;
                    }
                }
            }
        }
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (byte[] row : rows) {
                    z.write(0);
                    z.write(row);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).array());
            chunk(out, "IDAT", raw.toByteArray());
            chunk(out, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] typed = ByteBuffer.allocate(4 + data.length).put(type.getBytes(StandardCharsets.US_ASCII)).put(data).array();
        CRC32 crc = new CRC32();
        crc.update(typed);
        out.write(ByteBuffer.allocate(4).putInt(data.length).array());
        out.write(typed);
        out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }
}
