/*
 * Runs StationFetcher.fetchStations against a local StationsServer over HTTP. It checks the parsed
 * station array and the exceptions raised for a body that is not an array and for a request the
 * server refuses. The stations.url system property points the fetch at a different path or query.
 */
package app.ralbelix.ui;

import org.json.JSONArray;
import org.json.JSONException;
import org.junit.After;
import org.junit.Test;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

import standin.StationsServer;

import static org.junit.Assert.assertEquals;

public class StationFetcherTest {
    private final StationsServer stations;

    public StationFetcherTest() throws IOException {
        // JUnit builds a new instance for each test, so each test gets its own server, and stop()
        // shuts it down afterwards.
        stations = new StationsServer();
    }

    @After
    public void stop() {
        stations.stop();
    }

    @Test
    public void returnsTheContractsStations() throws Exception {
        JSONArray array = StationFetcher.INSTANCE.fetchStations();
        // The server holds four stations.
        assertEquals(4, array.length());
        assertEquals("Plaza del Ayuntamiento", array.getJSONObject(0).getString("address"));
    }

    @Test(expected = JSONException.class)
    public void aBodyThatIsNotAnArrayThrows() throws Exception {
        // An extra path that answers 200 with a JSON object instead of an array.
        stations.server.createContext("/object", exchange -> {
            byte[] body = "{\"error\": \"none\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        // Swaps the stations path of the server URL for the "/object" context.
        System.setProperty("stations.url", stations.url("").replace("vls/v1/stations?", "object"));
        // The object body cannot be read as a JSONArray, so JSONException is thrown.
        StationFetcher.INSTANCE.fetchStations();
    }

    @Test(expected = IOException.class)
    public void aRefusedRequestThrows() throws Exception {
        // The server refuses this contract query, and the fetch raises IOException.
        System.setProperty("stations.url", stations.url("contract=valence"));
        StationFetcher.INSTANCE.fetchStations();
    }
}
