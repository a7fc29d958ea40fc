// Stand-in for the JCDecaux stations API, which needs a key and the network: a small HTTP server on
// a free localhost port answering GET /vls/v1/stations?contract=NAME&apiKey=KEY with the contract's
// stations from stubs/host/stations/NAME.json, an empty array for an unknown contract and 403
// without an apiKey.
package standin;

import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

public final class StationsServer {
    public final HttpServer server;

    /** Starts the server and points the app's stations.url setting at its "valence" contract. */
    public StationsServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/vls/v1/stations", this::answer);
        server.start();
        System.setProperty("stations.url", url("contract=valence&apiKey=local"));
    }

    public String url(String query) {
        return "http://localhost:" + server.getAddress().getPort() + "/vls/v1/stations?" + query;
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String raw = exchange.getRequestURI().getQuery();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            String[] keyValue = pair.split("=", 2);
            query.put(keyValue[0], keyValue.length > 1 ? keyValue[1] : "");
        }
        Path stations = Paths.get("stubs/host/stations", query.get("contract") + ".json");
        // Any non-empty apiKey is accepted, unlike the JCDecaux API, which checks the key.
        boolean keyed = query.get("apiKey") != null && !query.get("apiKey").isEmpty();
        byte[] body = !keyed ? "{\"error\": \"Unauthorized\"}".getBytes(StandardCharsets.UTF_8)
                : Files.exists(stations) ? Files.readAllBytes(stations) : "[]".getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(keyed ? 200 : 403, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the main looper until what the app fetches off the main thread has arrived. */
    public static void await(BooleanSupplier arrived) throws InterruptedException {
        for (int i = 0; i < 200 && !arrived.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }

    public void stop() {
        server.stop(0);
    }
}
