/*
 * Activity that shows the bike stations as markers and the cycle lanes as polylines on a map, with
 * a card for the tapped station and a compass that points at it. onCreate builds the
 * LocationController first, hands it to the Compass and BikeStationCard, then starts the location
 * tasks, the map request and a background fetch of the stations. Stations and map meet on the UI
 * thread, and the two update methods do nothing until the map exists, so whichever arrives last
 * draws the markers. Preference changes go through MainPreferenceListener, and each location fix
 * refreshes the card and compass while they show.
 */
package com.weltatro.valenbisimapa;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.preference.PreferenceManager;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.Priority;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import app.ralbelix.ui.BikeStation;
import app.ralbelix.ui.BikeStationCard;
import app.ralbelix.ui.LocationListener;
import app.ralbelix.ui.LocationResultListener;
import app.ralbelix.ui.LocationStartListener;
import app.ralbelix.ui.LocationUpdateCallback;
import app.ralbelix.ui.MainPreferenceListener;
import app.ralbelix.ui.PreferenceStore;
import app.ralbelix.ui.RateAppHelper;
import app.ralbelix.ui.StationFetcher;

/**
 * The map of the bike stations, the app's start.
 */
public final class MainActivity extends AppCompatActivity implements LocationListener {
    /**
     * Read by the two update methods; an unset visibility flag counts as true.
     */
    public SharedPreferences sharedPreferences;
    // SharedPreferences holds its listeners weakly, so this one is kept here.
    public MainPreferenceListener preferenceListener;
    /**
     * Null until onMapReady runs; until then updateMarkers and updateCycleLanes only clear their
     * lists and return.
     */
    public GoogleMap gMap;
    public LocationController locationController;
    public Compass compass;
    public BikeStationCard stationCard;
    /**
     * Only changed inside runOnUiThread, so it is never touched by two threads at once.
     */
    public final List<BikeStation> stations = new ArrayList<>();
    /**
     * The markers and lanes now on the map, kept so that the next update can remove them before
     * drawing again.
     */
    public final List<Marker> markers = new ArrayList<>();
    public final List<Polyline> cycleLanes = new ArrayList<>();

    @Override
    protected void attachBaseContext(Context context) {
        // The language chosen in the settings is applied before any resource lookup; the tests see
        // the Spanish "Ajustes" after choosing "es".
        super.attachBaseContext(SettingsActivity.withLanguage(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar_main));
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferenceListener = new MainPreferenceListener(this);
        // Registered before onMapReady can replay preferences through the same listener.
        sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceListener);

        // Built first because the compass and the card both take it.
        locationController = new LocationController(this, this);
        compass = new Compass(this, locationController, findViewById(R.id.compass_card));
        stationCard = new BikeStationCard(this, findViewById(R.id.station_card), locationController, compass);
        // The request returns at once, so the location setup below runs before the user answers.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 0);
        // These fields are filled in after construction, and before the tasks below receive the
        // controller.
        locationController.fusedLocationClient = LocationServices.getFusedLocationProviderClient(this);
        // High-accuracy updates every 10000 ms, the builder's interval argument.
        locationController.locationRequest = new LocationRequest.Builder(Priority.PRIORITY_HIGH_ACCURACY, 10000).build();
        locationController.locationCallback = new LocationUpdateCallback(locationController);
        // The last known fix, if any, goes to LocationResultListener with argument 0.
        locationController.fusedLocationClient.getLastLocation()
                .addOnSuccessListener(new LocationResultListener(locationController, 0));
        // A settings check that passes starts updates through LocationStartListener; one that
        // fails goes to LocationResultListener with argument 1, and the tests then see an
        // intent-sender request with code 1.
        LocationServices.getSettingsClient(this).checkLocationSettings(new LocationSettingsRequest.Builder()
                        .addLocationRequest(locationController.locationRequest).build())
                .addOnSuccessListener(new LocationStartListener(locationController))
                .addOnFailureListener(new LocationResultListener(locationController, 1));
        // Lifecycle observers: the tests show fixes and compass sensor events stop on pause and
        // start again on resume.
        getLifecycle().addObserver(locationController);
        getLifecycle().addObserver(compass);

        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this::onMapReady);
        // The fetch uses the network, so it runs on its own thread.
        new Thread(this::loadStations).start();
    }

    private void onMapReady(GoogleMap map) {
        gMap = map;
        // Each marker's tag is the BikeStation that updateMarkers attached to it.
        gMap.setOnMarkerClickListener(marker -> {
            stationCard.station = (BikeStation) marker.getTag();
            stationCard.show();
            // Returning true consumes the tap, so the map's default marker handling does not run
            // as well.
            return true;
        });
        // The listener applies each map preference as if it had just changed.
        for (int key : new int[]{R.string.pref_satellite_check_box, R.string.pref_cycle_lanes_check_box,
                R.string.pref_markers_check_box}) {
            // If the stations arrived before the map, updateMarkers had returned early; replaying
            // the markers key is what draws them then.
            preferenceListener.onSharedPreferenceChanged(sharedPreferences, getString(key));
        }
    }

    // Runs off the main thread; the markers are put on the map back on it.
    private void loadStations() {
        // Any exception, network or JSON, is only logged, and the map then stays without stations.
        try {
            JSONArray array = StationFetcher.INSTANCE.fetchStations();
            List<BikeStation> fetched = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                // A single malformed station throws out of the loop, so no station from this fetch
                // is kept.
                fetched.add(new BikeStation(array.getJSONObject(i)));
            }
            // The list is built off-thread and only handed to the UI thread whole.
            runOnUiThread(() -> {
                stations.addAll(fetched);
                updateMarkers();
            });
        } catch (Exception e) {
            Log.e("MainActivity", "The stations could not be fetched", e);
        }
    }

    public void updateMarkers() {
        // Old markers are removed first, so repeated calls never duplicate them.
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        // With the markers flag off this only clears; the preference default is true.
        if (gMap == null || !sharedPreferences.getBoolean(getString(R.string.pref_markers_check_box), true)) {
            return;
        }
        for (BikeStation station : stations) {
            Marker marker = gMap.addMarker(new MarkerOptions().title(station.address)
                    .position(new LatLng(station.latitude, station.longitude)));
            // The tag lets the marker click listener recover the station.
            marker.setTag(station);
            markers.add(marker);
        }
    }

    // Each line of cycle_lanes is one lane: "latitude,longitude" points separated by spaces.
    public void updateCycleLanes() {
        // Removing the old lanes first keeps repeated calls from stacking polylines.
        for (Polyline lane : cycleLanes) {
            lane.remove();
        }
        cycleLanes.clear();
        if (gMap == null || !sharedPreferences.getBoolean(getString(R.string.pref_cycle_lanes_check_box), true)) {
            return;
        }
        // The raw resource is re-read on every call.
        Scanner lanes = new Scanner(getResources().openRawResource(R.raw.cycle_lanes));
        while (lanes.hasNextLine()) {
            PolylineOptions lane = new PolylineOptions().color(ContextCompat.getColor(this, R.color.colorAvailable));
            for (String point : lanes.nextLine().split(" ")) {
                String[] latLng = point.split(",");
                // For example, the line "39.47,-0.37 39.48,-0.38" gives a two-point lane.
                lane.add(new LatLng(Double.parseDouble(latLng[0]), Double.parseDouble(latLng[1])));
            }
            cycleLanes.add(gMap.addPolyline(lane));
        }
        lanes.close();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Settings opens its own activity; rate goes to RateAppHelper, which the tests show
        // opening the store page and recording the rating.
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
        } else if (item.getItemId() == R.id.action_rate) {
            new RateAppHelper(this, new PreferenceStore(this)).rateApp();
        }
        // Both handled items still return the superclass's result.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onLocationChanged() {
        // A changed location is handled the same way as an update.
        onLocationUpdated();
    }

    // Each fix refreshes the shown card's distance and the compass's bearing.
    @Override
    public void onLocationUpdated() {
        // The distance is refreshed only while the card shows, and the bearing only while the
        // compass shows.
        if (stationCard.cardView.getVisibility() == View.VISIBLE) {
            stationCard.showDistance();
        }
        if (compass.isVisible()) {
            compass.computeBearing();
        }
    }
}
