// Stand-in for the app's two video feed servers (the NewVideo "generalize_data.php" host and the
// "Video Category" JSON host), which do not exist here. Serves the files under stubs/server/feeds
// on 127.0.0.1 for GET and POST; "${server}" in a JSON file is replaced by this server's own
// address, so the image and video URLs in the feeds point back at it.
package feedserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class FeedServer {
    private final HttpServer server;
    private final File root;

    /** Starts serving folder root on a free port of 127.0.0.1. */
    public FeedServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The base URL, ending in "/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        exchange.getRequestBody().readAllBytes();
        String path = URI.create(exchange.getRequestURI().getRawPath()).getPath();
        File file = new File(root, path);
        if (!file.isFile() || !file.getCanonicalPath().startsWith(root.getCanonicalPath())) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] body = Files.readAllBytes(file.toPath());
        String type = "application/octet-stream";
        if (path.endsWith(".json") || path.endsWith(".php")) {
            type = "application/json";
            String base = baseUrl();
            body = new String(body, StandardCharsets.UTF_8).replace("${server}/", base).getBytes(StandardCharsets.UTF_8);
        } else if (path.endsWith(".png")) {
            type = "image/png";
        } else if (path.endsWith(".mp4")) {
            type = "video/mp4";
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
