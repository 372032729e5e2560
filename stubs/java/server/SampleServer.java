// Stands in for the app's config server and Brightcove's playback API: serves the files of a folder by path.
package server;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public final class SampleServer {

    /**
     * Serves folder on port (0 picks a free one) and returns the base URL, e.g. "http://127.0.0.1:8123".
     */
    public static String start(String folder, int port) throws IOException {
        Path root = Paths.get(folder).toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
            if (file.startsWith(root) && Files.isRegularFile(file)) {
                byte[] body = Files.readAllBytes(file);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, body.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(body);
                }
            } else {
                exchange.sendResponseHeaders(404, -1);
            }
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /**
     * Arguments: the folder (default stubs/data) and the port (default a free one).
     */
    public static void main(String[] args) throws IOException {
        String folder = args.length > 0 ? args[0] : "stubs/data";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 0;
        System.out.println(start(folder, port));
    }
}
