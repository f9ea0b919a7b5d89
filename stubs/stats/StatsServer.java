/* Stand-in for the stats server behind MainGame.statsQuery: on 127.0.0.1, any free port, it counts "put" per
   level and answers "get" with that count (an empty body while nobody solved the level). */
package stats;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class StatsServer {
    private final HttpServer server;
    private final Map<String, Integer> solved = new HashMap<>();

    public StatsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/piramida_stats.php", this::handle);
        server.start();
    }

    /** The query in MainGame.statsQuery's form, pointing at this server. */
    public String query() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/piramida_stats.php?level=$lv&action=$a";
    }

    public synchronized int solvedCount(String level) {
        return solved.getOrDefault(level, 0);
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0)
                params.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        String level = params.get("level");
        String body = "";
        synchronized (this) {
            if ("put".equals(params.get("action")))
                solved.merge(level, 1, Integer::sum);
            else if ("get".equals(params.get("action")) && solved.containsKey(level))
                body = Integer.toString(solved.get(level));
        }
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
