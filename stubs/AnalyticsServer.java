// Stand-in for the SDK's back end, which is not part of this project: it prints each event that
// the SDK sends and serves remote configs from a JSON file. JDK only; run it with
//   java stubs/AnalyticsServer.java PORT CONFIGS_FILE
// and point the SDK at it with galranor.baseUrl=http://127.0.0.1:PORT/.

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class AnalyticsServer {
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        Path configsFile = Path.of(args[1]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/v1/event", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println(body.replace("\r", "").replace("\n", ""));
            answer(exchange, "");
        });
        // The file is read at each request, so an edit shows at the next fetch.
        server.createContext("/v1/remote-config", exchange -> {
            exchange.getRequestBody().readAllBytes();
            String configs = Files.readString(configsFile, StandardCharsets.UTF_8).trim();
            answer(exchange, "{\"configs\":" + configs + "}");
        });
        server.start();
        System.out.println("Listening on http://127.0.0.1:" + port + "/");
    }

    private static void answer(HttpExchange exchange, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
