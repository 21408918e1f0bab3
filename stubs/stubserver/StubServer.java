// Stand-in for the outside servers the app talks to (the app's own backend, the video API, the
// weather API): one local HTTP server on the JDK's HttpServer. Each area registers its paths
// (Endpoint) in registerAll; every answer comes from the data files in stubs/data by the request's
// parameters. A path nobody registered is served as a file from stubs/data/files (images, web
// pages), else 404. The app reaches it through the system property calendar.server
// (app.config.AppUrls.SERVER_PROPERTY) set to the base URL that start returns.
package stubserver;

import app.config.AppUrls;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StubServer {

    /** One line per area: each puts its paths (without the leading "/") into routes. */
    static void registerAll(Map<String, Endpoint> routes) {
        AppBackend.register(routes);
        ContentFeed.register(routes);
        WeatherApi.register(routes);
        VideoApi.register(routes);
    }

    private static final Map<String, HttpServer> RUNNING = new HashMap<>();

    /** Starts a server on 127.0.0.1 (port 0 = a free port) and returns its base URL. */
    public static String start(int port) throws IOException {
        return start(port, null);
    }

    /**
     * As start(port); data files found in overlay (a directory laid out like stubs/data, e.g. a
     * test's own version.json) are used before those of stubs/data.
     */
    public static synchronized String start(int port, File overlay) throws IOException {
        final Map<String, Endpoint> routes = new HashMap<>();
        registerAll(routes);
        final List<File> dirs = new ArrayList<>();
        if (overlay != null) dirs.add(overlay);
        dirs.add(dataDir());
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> answer(exchange, routes, dirs));
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        RUNNING.put(base, server);
        return base;
    }

    private static String appBase;

    /**
     * Starts the app's server once (a free port; later calls return the same base URL) and points
     * every client of the app at it (system property calendar.server).
     */
    public static synchronized String startForApp() throws IOException {
        if (appBase == null) {
            appBase = start(0);
        }
        System.setProperty(AppUrls.SERVER_PROPERTY, appBase);
        return appBase;
    }

    public static synchronized void stop(String base) {
        HttpServer server = RUNNING.remove(base);
        if (server != null) server.stop(0);
        // A later startForApp starts the app's server again.
        if (base.equals(appBase)) appBase = null;
    }

    /** stubs/data under the working directory or the nearest parent that has it. */
    static File dataDir() {
        File dir = new File(System.getProperty("user.dir")).getAbsoluteFile();
        while (dir != null && !new File(dir, "stubs/data").isDirectory()) {
            dir = dir.getParentFile();
        }
        return new File(dir == null ? new File(".") : dir, "stubs/data");
    }

    static void answer(HttpExchange exchange, Map<String, Endpoint> routes, List<File> dirs) throws IOException {
        int status = 200;
        String type = "application/json;charset=utf-8";
        byte[] body;
        try {
            String path = exchange.getRequestURI().getPath().substring(1);
            String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + "/";
            StubRequest request = new StubRequest(path, base, exchange.getRequestURI().getRawQuery(),
                    exchange.getRequestHeaders().getFirst("Content-Type"), exchange.getRequestBody(), dirs);
            Endpoint endpoint = routes.get(path);
            if (endpoint != null) {
                String text = endpoint.answer(request);
                if (text == null) status = 404;
                body = text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
            } else {
                File file = request.file("files/" + path);
                if (file == null) status = 404;
                body = file == null ? new byte[0] : Files.readAllBytes(file.toPath());
                type = contentType(path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = new byte[0];
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    static String contentType(String path) {
        if (path.endsWith(".png")) return "image/png";
        if (path.endsWith(".jpg")) return "image/jpeg";
        if (path.endsWith(".html")) return "text/html;charset=utf-8";
        if (path.endsWith(".json")) return "application/json;charset=utf-8";
        return "application/octet-stream";
    }

    /** java stubserver.StubServer [port [overlay-dir]]: runs until the process is stopped. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        String base = start(port, args.length > 1 ? new File(args[1]) : null);
        System.out.println(base);
    }
}
