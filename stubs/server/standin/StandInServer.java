/*
 * Stand-in server for local runs and tests. It stands in for the app's feed servers
 * (tiktik, trending, funny, special), the video host, the app store page and the game host,
 * none of which can be reached here. Everything it lists comes from the files of one folder.
 *
 * Run as a single-file program (JDK 17, no dependencies):
 *   java stubs/server/standin/StandInServer.java <folder> [port] [storeVersion]
 * Defaults: port 8080, storeVersion "1.0". Prints the base URL and serves until killed.
 * From tests in the same JVM: StandInServer.start(0, folder, "1.0"), then port() and stop().
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import javax.imageio.ImageIO;

public final class StandInServer {
    private static final int PAGE_SIZE = 5;
    private static final String STORE_PACKAGE = "com.dalsalin.winzoallgame.tiktikmorevideostatus";

    private final HttpServer server;
    private final ExecutorService executor;
    private final File folder;
    private final String storeVersion;
    private final Map<String, Integer> cursors = new ConcurrentHashMap<>();

    private StandInServer(HttpServer server, ExecutorService executor, File folder, String storeVersion) {
        this.server = server;
        this.executor = executor;
        this.folder = folder;
        this.storeVersion = storeVersion;
    }

    /** Binds 127.0.0.1:port (0 = any free port) and starts serving the files of the folder. */
    public static StandInServer start(int port, File folder, String storeVersion) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        ExecutorService pool = Executors.newFixedThreadPool(4);
        StandInServer s = new StandInServer(http, pool, folder, storeVersion);
        http.createContext("/", s::handle);
        http.setExecutor(pool);
        http.start();
        return s;
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        if (args.length < 1) {
            System.err.println("usage: java StandInServer.java <folder> [port] [storeVersion]");
            System.exit(2);
        }
        StandInServer s = start(args.length > 1 ? Integer.parseInt(args[1]) : 8080,
                new File(args[0]), args.length > 2 ? args[2] : "1.0");
        System.out.println("StandInServer serving " + args[0] + " at http://127.0.0.1:" + s.port() + "/");
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex; InputStream body = ex.getRequestBody()) {
            body.readAllBytes(); // request bodies are ignored
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            String base = "http://" + (ex.getRequestHeaders().getFirst("Host") != null
                    ? ex.getRequestHeaders().getFirst("Host") : "127.0.0.1:" + port());
            switch (path) {
                case "/tiktik", "/trending" -> feed(ex, "POST", path, "{\"payload\":{\"d\":[", "]}}", (n, f) ->
                        "{\"b\":" + q(thumbUrl(base, n)) + ",\"v\":" + q(videoUrl(base, n)) + ",\"n\":" + q(f) + "}");
                case "/funny" -> feed(ex, "GET", path, "{\"data\":[", "]}", (n, f) ->
                        "{\"url\":" + q(videoUrl(base, n)) + ",\"title\":" + q(f) + "}");
                case "/special" -> feed(ex, "GET", path, "{\"feeds\":[", "]}", (n, f) ->
                        "{\"thumbnail\":" + q(thumbUrl(base, n)) + ",\"download_url\":" + q(videoUrl(base, n))
                        + ",\"owner_name\":" + q(f) + ",\"owner_avatar\":" + q(thumbUrl(base, n)) + "}");
                case "/store/apps/details" -> {
                    if (!method.equals("GET")) { send(ex, 405, "text/plain", "method not allowed"); return; }
                    if (!STORE_PACKAGE.equals(queryParam(ex, "id"))) { send(ex, 404, "text/plain", "not found"); return; }
                    send(ex, 200, "text/html; charset=utf-8", "<html><head><title>" + STORE_PACKAGE
                            + "</title></head><body><div itemprop=\"softwareVersion\">" + html(storeVersion)
                            + "</div></body></html>");
                }
                default -> {
                    if (!method.equals("GET")) send(ex, 404, "text/plain", "not found");
                    else if (path.startsWith("/videos/") && file(path.substring(8)) != null) {
                        File f = file(path.substring(8));
                        ex.getResponseHeaders().set("Content-Type", "video/mp4");
                        ex.sendResponseHeaders(200, f.length());
                        try (OutputStream out = ex.getResponseBody()) { Files.copy(f.toPath(), out); }
                    } else if (path.startsWith("/thumbs/") && path.endsWith(".png")
                            && file(path.substring(8, path.length() - 4)) != null) {
                        sendBytes(ex, 200, "image/png", thumbnail(path.substring(8, path.length() - 4)));
                    } else if (path.matches("/games/[a-z0-9-]+\\.html")) {
                        String slug = path.substring(7, path.length() - 5);
                        send(ex, 200, "text/html; charset=utf-8", "<html><head><title>" + slug
                                + "</title></head><body><h1>" + slug + "</h1></body></html>");
                    } else send(ex, 404, "text/plain", "not found");
                }
            }
        }
    }

    /** Serves the next page of files for this feed's own cursor; an empty list once all were served, then the first page again. */
    private void feed(HttpExchange ex, String method, String key, String open, String close,
                      BiFunction<String, String, String> item) throws IOException {
        if (!ex.getRequestMethod().equals(method)) { send(ex, 405, "text/plain", "method not allowed"); return; }
        List<String> names = names();
        List<String> page = new ArrayList<>();
        synchronized (cursors) {
            int from = Math.min(cursors.getOrDefault(key, 0), names.size());
            int to = Math.min(from + PAGE_SIZE, names.size());
            page.addAll(names.subList(from, to));
            cursors.put(key, from == to ? 0 : to);
        }
        StringBuilder sb = new StringBuilder(open);
        for (int i = 0; i < page.size(); i++) {
            String n = page.get(i);
            int dot = n.lastIndexOf('.');
            sb.append(i > 0 ? "," : "").append(item.apply(n, dot > 0 ? n.substring(0, dot) : n));
        }
        send(ex, 200, "application/json", sb.append(close).toString());
    }

    private List<String> names() {
        File[] files = folder.listFiles(File::isFile);
        List<String> names = new ArrayList<>();
        for (File f : files == null ? new File[0] : files) names.add(f.getName());
        names.sort(null);
        return names;
    }

    /** The folder's regular file with exactly this name, or null (no paths outside the folder). */
    private File file(String name) { return names().contains(name) ? new File(folder, name) : null; }

    private static String queryParam(HttpExchange ex, String key) {
        String query = ex.getRequestURI().getQuery();
        return query == null ? null : Arrays.stream(query.split("&"))
                .filter(p -> p.startsWith(key + "=")).map(p -> p.substring(key.length() + 1))
                .findFirst().orElse(null);
    }

    private static String enc(String s) { return URLEncoder.encode(s, StandardCharsets.UTF_8).replace("+", "%20"); }
    private static String videoUrl(String base, String name) { return base + "/videos/" + enc(name); }
    private static String thumbUrl(String base, String name) { return base + "/thumbs/" + enc(name) + ".png"; }

    private static byte[] thumbnail(String name) throws IOException {
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        var g = img.createGraphics();
        g.setColor(new Color(name.hashCode() & 0xFFFFFF));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A JSON string literal. */
    private static String q(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char c : s.toCharArray()) {
            if (c == '"' || c == '\\') sb.append('\\').append(c);
            else if (c < 0x20 || c == '\u2028' || c == '\u2029') sb.append(String.format("\\u%04x", (int) c));
            else sb.append(c);
        }
        return sb.append('"').toString();
    }

    private static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange ex, int code, String type, String body) throws IOException {
        sendBytes(ex, code, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }
}
