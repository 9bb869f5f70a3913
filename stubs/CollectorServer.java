/*
 * Stand-in for the collection and bug-report server, which can't be had here. It answers every
 * POST with 200 and prints each body that it receives on one line. Run it with the JDK as it is:
 *
 *     java stubs/CollectorServer.java PORT
 *
 * then point ConfigManager.setCollectAddress and setBugReportAddress at http://127.0.0.1:PORT/.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class CollectorServer {
    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            int code = 405;
            if ("POST".equals(exchange.getRequestMethod())) {
                System.out.println(body.replace("\r", "").replace("\n", " "));
                code = 200;
            }
            exchange.sendResponseHeaders(code, -1);
            exchange.close();
        });
        server.start();
        System.out.println("CollectorServer listening on http://127.0.0.1:" + port + "/");
    }
}
