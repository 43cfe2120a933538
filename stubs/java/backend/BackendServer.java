// Stand-in for the app's PHP server (url_app + "belajarsaham/…": feed pages, likes, comments,
// replies, published posts). That server can't be had here, so this small HTTP server answers the
// same endpoints with exactly what the app's callers parse (com.Zalvovel.*, com.dorleza.saham.API).
// Rows live in memory and start from the class-path resource /backend.json (stubs/data).
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * In-memory backend on the JDK's HttpServer, bound to the loopback address, port 18080 unless the
 * system property {@code backend.port} says otherwise.
 *
 * <p>Endpoints (under /belajarsaham/). Parameters are read from the query string and from an
 * application/x-www-form-urlencoded body alike:
 * <ul>
 * <li>pagination.php?halaman=N – JSON array of page N (5 posts, newest first); [] past the end</li>
 * <li>numberoflike.php (likeidfeed) – like count as plain text</li>
 * <li>checklikefeed.php (searchid, searchfeed) – [{"statuslike":"like"}] or []</li>
 * <li>likefeed.php (id, idfeed, statuslike) – records the like once per user and post; 1</li>
 * <li>paginationkomentar.php (search) – JSON array of the post's comments, oldest first</li>
 * <li>createkomentar.php (id, iduser, username, imageview, pesan, tanggal) – stored comment + "kode":"1"</li>
 * <li>paginationbalaskomentar.php (search) – {"value":"1","result":[…]} or {"value":"0","result":[]}</li>
 * <li>balaskomentar.php (idkomentar, iduser, username, imageview, komentar) – {"kode":"1"}</li>
 * <li>paginationpublished.php (search) – {"value","message","result":[that user's posts]}</li>
 * <li>media/NAME – file stubs/data/media/NAME from the class path (404 when absent)</li>
 * </ul>
 * Anything else answers 404.
 */
public final class BackendServer {

    private static final int DEFAULT_PORT = 18080;
    private static final int PAGE_SIZE = 5;
    private static final String DATA_RESOURCE = "/backend.json";
    private static final String PREFIX = "/belajarsaham/";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private static HttpServer server;

    /** Guarded by BackendServer.class. Each row is a flat map of string fields. */
    private static List<Map<String, String>> feeds = new ArrayList<>();
    private static List<Map<String, String>> likes = new ArrayList<>();
    private static List<Map<String, String>> comments = new ArrayList<>();
    private static List<Map<String, String>> replies = new ArrayList<>();

    private BackendServer() {
    }

    /** Starts the server and keeps running, printing its URL. */
    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("Backend stand-in listening on http://localhost:" + port() + "/belajarsaham/");
        Thread.currentThread().join();
    }

    /**
     * Starts the server once per JVM. Calling it again while it runs does not start a second
     * server: it resets the in-memory rows to backend.json, so each test can begin from the data
     * file again.
     */
    public static synchronized void start() {
        loadData();
        if (server != null) {
            return;
        }
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port()), 0);
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot listen on port " + port(), e);
        }
        server.createContext("/", BackendServer::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private static int port() {
        return Integer.getInteger("backend.port", DEFAULT_PORT);
    }

    // ---------------------------------------------------------------- data

    private static synchronized void loadData() {
        InputStream in = BackendServer.class.getResourceAsStream(DATA_RESOURCE);
        if (in == null) {
            throw new IllegalStateException("backend stand-in: class-path resource " + DATA_RESOURCE
                    + " not found (is stubs/data on the class path?)");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            feeds = rows(root, "feeds");
            likes = rows(root, "likes");
            comments = rows(root, "comments");
            replies = rows(root, "replies");
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in: cannot read " + DATA_RESOURCE, e);
        }
    }

    private static List<Map<String, String>> rows(JsonObject root, String name) {
        List<Map<String, String>> out = new ArrayList<>();
        JsonArray array = root.has(name) ? root.getAsJsonArray(name) : new JsonArray();
        for (JsonElement element : array) {
            Map<String, String> row = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> field : element.getAsJsonObject().entrySet()) {
                JsonElement v = field.getValue();
                row.put(field.getKey(), v.isJsonNull() ? "" : v.getAsString());
            }
            out.add(row);
        }
        return out;
    }

    private static Map<String, String> pick(Map<String, String> row, String... keys) {
        Map<String, String> out = new LinkedHashMap<>();
        for (String k : keys) {
            out.put(k, row.getOrDefault(k, ""));
        }
        return out;
    }

    private static final String[] FEED_FIELDS =
            {"id", "username", "imageview", "tanggal", "pesan", "idfeed", "iklan", "image", "video"};

    /** The rows whose field equals value, each cut down to the given keys. */
    private static List<Map<String, String>> select(List<Map<String, String>> rows, String field, String value,
                                                    String... keys) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> row : rows) {
            if (same(row.get(field), value)) {
                out.add(pick(row, keys));
            }
        }
        return out;
    }

    /** Feeds newest first: by tanggal, then by numeric idfeed, both descending. */
    private static List<Map<String, String>> feedsNewestFirst() {
        List<Map<String, String>> sorted = new ArrayList<>(feeds);
        sorted.sort(Comparator.<Map<String, String>, String>comparing(r -> r.getOrDefault("tanggal", ""))
                .thenComparingLong(r -> number(r.get("idfeed")))
                .reversed());
        return sorted;
    }

    private static long number(String s) {
        try {
            return Long.parseLong(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String nextId(List<Map<String, String>> table, String key) {
        long max = 0;
        for (Map<String, String> r : table) {
            max = Math.max(max, number(r.get(key)));
        }
        return String.valueOf(max + 1);
    }

    /** True when both are present and equal; a missing parameter matches nothing. */
    private static boolean same(String field, String param) {
        return field != null && param != null && field.equals(param);
    }

    // ---------------------------------------------------------------- HTTP

    private static final class Reply {
        final int status;
        final String contentType;
        final byte[] body;

        Reply(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }
    }

    private static Reply json(Object o) {
        return new Reply(200, "application/json; charset=UTF-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply text(String s) {
        return new Reply(200, "text/plain; charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
    }

    private static Reply notFound() {
        return new Reply(404, "text/plain; charset=UTF-8", "Not Found".getBytes(StandardCharsets.UTF_8));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8), params);
        Reply reply = route(exchange.getRequestURI().getPath(), params);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) {
            buf.write(chunk, 0, n);
        }
        return buf.toByteArray();
    }

    /** Decodes key=value&… (form body or query string) with URLDecoder, UTF-8. */
    private static void parseForm(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static Reply route(String path, Map<String, String> p) {
        if (!path.startsWith(PREFIX)) {
            return notFound();
        }
        String name = path.substring(PREFIX.length());
        if (name.startsWith("media/")) {
            return media(name.substring("media/".length()));
        }
        synchronized (BackendServer.class) {
            switch (name) {
                case "pagination.php":
                    return pagination(p.get("halaman"));
                case "numberoflike.php":
                    return numberOfLike(p.get("likeidfeed"));
                case "checklikefeed.php":
                    return checkLike(p.get("searchid"), p.get("searchfeed"));
                case "likefeed.php":
                    return like(p.get("id"), p.get("idfeed"), p.get("statuslike"));
                case "paginationkomentar.php":
                    return comments(p.get("search"));
                case "createkomentar.php":
                    return createComment(p);
                case "paginationbalaskomentar.php":
                    return replies(p.get("search"));
                case "balaskomentar.php":
                    return createReply(p);
                case "paginationpublished.php":
                    return published(p.get("search"));
                default:
                    return notFound();
            }
        }
    }

    // ---------------------------------------------------------------- endpoints

    private static Reply pagination(String halaman) {
        long page = Math.max(1, number(halaman));
        List<Map<String, String>> sorted = feedsNewestFirst();
        List<Map<String, String>> out = new ArrayList<>();
        long from = (page - 1) * PAGE_SIZE;
        for (long i = from; i < Math.min(sorted.size(), from + PAGE_SIZE); i++) {
            out.add(pick(sorted.get((int) i), FEED_FIELDS));
        }
        return json(out);
    }

    private static Reply numberOfLike(String idfeed) {
        int count = 0;
        for (Map<String, String> l : likes) {
            if (same(l.get("idfeed"), idfeed) && "like".equals(l.get("statuslike"))) {
                count++;
            }
        }
        return text(String.valueOf(count));
    }

    private static Reply checkLike(String uid, String idfeed) {
        List<Map<String, String>> out = new ArrayList<>();
        for (Map<String, String> l : likes) {
            if (same(l.get("iduser"), uid) && same(l.get("idfeed"), idfeed)) {
                out.add(pick(l, "statuslike"));
            }
        }
        return json(out);
    }

    private static Reply like(String uid, String idfeed, String status) {
        for (Map<String, String> l : likes) {
            if (same(l.get("iduser"), uid) && same(l.get("idfeed"), idfeed)) {
                return text("1"); // already liked: recorded once per user and post
            }
        }
        Map<String, String> row = new LinkedHashMap<>();
        row.put("iduser", uid);
        row.put("idfeed", idfeed);
        row.put("statuslike", status);
        likes.add(row);
        return text("1");
    }

    private static Reply comments(String idfeed) {
        return json(select(comments, "idfeed", idfeed, "username", "imageview", "pesan", "tanggal", "idkomentar"));
    }

    private static Reply createComment(Map<String, String> p) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("idkomentar", nextId(comments, "idkomentar"));
        row.put("idfeed", p.get("id"));
        row.put("iduser", p.getOrDefault("iduser", ""));
        row.put("username", p.getOrDefault("username", ""));
        row.put("imageview", p.getOrDefault("imageview", ""));
        row.put("pesan", p.get("pesan"));
        row.put("tanggal", p.get("tanggal"));
        comments.add(row);
        Map<String, String> out = pick(row, "username", "imageview", "pesan", "tanggal", "idkomentar");
        out.put("kode", "1");
        return json(out);
    }

    private static Reply replies(String idkomentar) {
        List<Map<String, String>> result = select(replies, "idkomentar", idkomentar, "komentar", "username", "imageview");
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("value", result.isEmpty() ? "0" : "1");
        out.put("result", result);
        return json(out);
    }

    private static Reply createReply(Map<String, String> p) {
        Map<String, String> row = new LinkedHashMap<>();
        row.put("idbalas", nextId(replies, "idbalas"));
        row.put("idkomentar", p.get("idkomentar"));
        row.put("iduser", p.getOrDefault("iduser", ""));
        row.put("username", p.getOrDefault("username", ""));
        row.put("imageview", p.getOrDefault("imageview", ""));
        row.put("komentar", p.get("komentar"));
        replies.add(row);
        return json(Collections.singletonMap("kode", "1"));
    }

    private static Reply published(String uid) {
        List<Map<String, String>> result = select(feedsNewestFirst(), "id", uid, FEED_FIELDS);
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("value", result.isEmpty() ? "0" : "1");
        out.put("message", result.isEmpty() ? "Tidak ada postingan" : "Postingan ditemukan");
        out.put("result", result);
        return json(out);
    }

    private static Reply media(String file) {
        try (InputStream in = BackendServer.class.getResourceAsStream("/media/" + file)) {
            if (in == null) {
                return notFound();
            }
            return new Reply(200, file.endsWith(".png") ? "image/png" : "video/mp4", readAll(in));
        } catch (IOException e) {
            return notFound();
        }
    }
}
