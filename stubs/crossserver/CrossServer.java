/*
 * Stand-in for the game's cross server, which can't be had here: on the JDK's own HTTP server,
 * bound to 127.0.0.1 only, it answers POST /service/cross with one line of JSON whose values come
 * from its command line, and logs each body it was sent.
 * java -cp target/classes crossserver.CrossServer <port> <resultCode> <adState> [<key1>]
 * A value left off the command line is left out of the reply.
 */
package crossserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CrossServer {

    private static final String[] KEYS = {"resultCode", "adState", "key1"};

    public final List<String> bodies = new CopyOnWriteArrayList<>();
    private final HttpServer server;

    public CrossServer(int port, String... values) throws IOException {
        StringBuilder json = new StringBuilder("{");
        for (int i = 0; i < values.length && i < KEYS.length; i++) {
            json.append(i > 0 ? "," : "").append('"').append(KEYS[i]).append("\":\"").append(values[i]).append('"');
        }
        final byte[] reply = json.append("}\n").toString().getBytes(StandardCharsets.UTF_8);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/service/cross", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
                System.out.println("cross server: " + exchange.getRequestMethod() + " " + body);
                bodies.add(body);
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream os = exchange.getResponseBody();
                os.write(reply);
                os.close();
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/service/cross";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        String[] values = new String[args.length - 1];
        System.arraycopy(args, 1, values, 0, values.length);
        System.out.println("cross server at " + new CrossServer(Integer.parseInt(args[0]), values).url());
    }
}
