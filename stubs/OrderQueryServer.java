// Stand-in for the fusion server's order-status query, a billing server that cannot be had here.
// It takes no money, so every order is unpaid: each POST is answered {"stauts":false}.
// Run: java stubs/OrderQueryServer.java 8765
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class OrderQueryServer {
    public static void main(String[] args) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            byte[] answer = "{\"stauts\":false}".getBytes(StandardCharsets.UTF_8);
            int code = "POST".equals(exchange.getRequestMethod()) ? 200 : 405;
            exchange.getRequestBody().readAllBytes();
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(code, code == 200 ? answer.length : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (code == 200) out.write(answer);
            }
        });
        server.start();
        System.out.println("order-status stand-in on 127.0.0.1:" + args[0]);
    }
}
