/*
 * Holds one station's fields, either left at their defaults by the no-argument constructor or
 * filled from one station JSON object.
 */
package app.ralbelix.ui;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;

/**
 * One bike station, as the stations API describes it.
 */
public final class BikeStation {
    public String address;
    public int availableBikes;
    public int freeStands;
    public Date lastUpdate;
    public boolean visible;
    public boolean banking;
    public double latitude;
    public double longitude;

    public BikeStation() {
    }

    public BikeStation(JSONObject station) throws JSONException {
        // Every key is required: a missing or mistyped one throws JSONException, which
        // MainActivity.loadStations catches, dropping the whole fetched list.
        address = station.getString("address");
        availableBikes = station.getInt("available_bikes");
        freeStands = station.getInt("available_bike_stands");
        // The value is read as epoch milliseconds, as Date(long) expects.
        lastUpdate = new Date(station.getLong("last_update"));
        // Only the exact, case-sensitive status "OPEN" gives true; "CLOSED" or "open" both give
        // false.
        visible = "OPEN".equals(station.getString("status"));
        banking = station.getBoolean("banking");
        JSONObject position = station.getJSONObject("position");
        latitude = position.getDouble("lat");
        longitude = position.getDouble("lng");
    }
}
