/*
 * Drives MainActivity end to end under Robolectric, with a local StationsServer for the stations
 * and ShadowSupportMapFragment recording what is drawn on the map. Tests cover the markers and
 * lanes, the card for each tapped station, map preferences, rating, location fixes across pause
 * and resume, GPS being off, the compass, settings and language changes. Each test calls start(),
 * which waits for the background station fetch to put four markers on the map. Fixes come from
 * LocationManager shadow simulation and compass turns from orientation sensor events.
 */
package com.weltatro.valenbisimapa;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TimeZone;

import app.ralbelix.ui.BikeStationCard;
import standin.ShadowSupportMapFragment;
import standin.StationsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * System services of the Robolectric application, driven through their shadows.
     */
    private final LocationManager locationManager = app.getSystemService(LocationManager.class);
    private final SensorManager sensorManager = app.getSystemService(SensorManager.class);
    /**
     * An orientation sensor is added to the sensor manager in setUp, so the compass has something
     * to listen to.
     */
    private final Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private BikeStationCard card;
    private ShadowSupportMapFragment.Recorder map;
    private StationsServer stations;

    @Before
    public void setUp() throws Exception {
        // The card's time text, such as "14:05", is formatted in the default zone, so UTC keeps it
        // fixed.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        stations = new StationsServer();
        // Granted before start, so the location setup sees the permission.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(sensorManager).addSensor(orientation);
    }

    @After
    public void tearDown() {
        stations.stop();
    }

    private void start(Intent intent) throws InterruptedException {
        // setup() runs the activity through create, start, resume and visible.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        card = activity.stationCard;
        // Static recorder of the calls made on the map.
        map = ShadowSupportMapFragment.map;
        // The stations are fetched on their own thread and posted back, so this waits until all
        // four markers exist.
        StationsServer.await(() -> map.markers.size() == 4);
    }

    private void tap(int marker) throws Exception {
        // Tapping runs the activity's marker click listener.
        map.tap(map.markers.get(marker));
    }

    private void fix(double latitude, double longitude) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        shadowOf(locationManager).simulateLocation(location);
        // The location callbacks are queued on the main looper, so it is idled before any
        // assertion.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int color(View block) {
        // The color blocks have ColorDrawable backgrounds.
        return ((ColorDrawable) block.getBackground()).getColor();
    }

    private void assertBlocks(int bicycles, int places) {
        assertEquals(ContextCompat.getColor(activity, bicycles), color(card.bicycleColorBlock));
        assertEquals(ContextCompat.getColor(activity, places), color(card.placesColorBlock));
    }

    @Test
    public void startPutsOneMarkerPerStationAndTheLanesOnTheMap() throws Exception {
        start(null);
        List<String> titles = new ArrayList<>();
        map.markers.forEach(marker -> titles.add(marker.title()));
        assertEquals(Arrays.asList("Plaza del Ayuntamiento", "Calle de Colón", "Mercado Central",
                "Estación del Norte"), titles);
        // Three lanes, one per line of the cycle_lanes resource; mapType is 1 because the
        // satellite flag starts off.
        assertEquals(3, map.polylines.size());
        assertEquals(1, map.mapType);
    }

    @Test
    public void tappingAMarkerShowsItsStationOnTheCard() throws Exception {
        start(null);
        // Station 0 has bikes and free stands, takes cards and is open; with no fix yet, distance
        // and compass button stay hidden.
        tap(0);
        assertEquals(View.VISIBLE, card.cardView.getVisibility());
        assertEquals("Plaza del Ayuntamiento", card.titleView.getText().toString());
        assertEquals("7", card.bicycleCountView.getText().toString());
        assertEquals("13", card.parkingCountView.getText().toString());
        assertEquals("14:05", card.lastUpdateView.getText().toString());
        assertBlocks(R.color.colorAvailable, R.color.colorAvailable);
        assertEquals(View.VISIBLE, card.creditCardButton.getVisibility());
        assertEquals(View.GONE, card.closedView.getVisibility());
        assertEquals(View.GONE, card.distanceView.getVisibility());
        assertEquals(View.GONE, card.compassFab.getVisibility());
        tap(1);
        // Station 1 shows the few-available colors, and without card payment it hides the card
        // button.
        assertBlocks(R.color.colorFewAvailable, R.color.colorFewAvailable);
        assertEquals(View.GONE, card.creditCardButton.getVisibility());
        tap(2);
        assertBlocks(R.color.colorNoAvailable, R.color.colorNoAvailable);
        tap(3);
        // Station 3 is closed, so the closed label shows, both blocks take the closed color, and
        // the bike icon gets a color filter.
        assertEquals(View.VISIBLE, card.closedView.getVisibility());
        assertBlocks(R.color.colorBikeAndStandsClosed, R.color.colorBikeAndStandsClosed);
        assertNotNull(card.bicycleIcon.getColorFilter());
        tap(0);
        // Showing an open station again clears the filter, so the card resets that state on every
        // show.
        assertNull(card.bicycleIcon.getColorFilter());
    }

    @Test
    public void mapPreferencesApplyWhileTheMapShows() throws Exception {
        start(null);
        String[] keys = {activity.getString(R.string.pref_satellite_check_box),
                activity.getString(R.string.pref_cycle_lanes_check_box),
                activity.getString(R.string.pref_markers_check_box)};
        for (boolean on : new boolean[]{true, false}) {
            for (String key : keys) {
                // The map is checked right after commit, without idling the looper.
                activity.sharedPreferences.edit().putBoolean(key, on).commit();
            }
            // The satellite flag switches mapType between 4 and 1.
            assertEquals(on ? 4 : 1, map.mapType);
            assertEquals(on ? 3 : 0, map.polylines.size());
            assertEquals(on ? 4 : 0, map.markers.size());
        }
    }

    @Test
    public void rateOpensTheStoreOrElseTheWebPageAndRecordsIt() throws Exception {
        start(null);
        // The first rate opens the store's market URI and stores isRatedState in the "preferences"
        // file.
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals("market://details?id=com.weltatro.valenbisimapa",
                shadowOf(activity).getNextStartedActivity().getDataString());
        assertTrue(app.getSharedPreferences("preferences", 0).getBoolean("isRatedState", false));
        String web = "http://play.google.com/store/apps/details?id=com.weltatro.valenbisimapa";
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        // Once activity checking is on, an intent with no resolving activity fails to start; only
        // the web URL has a browser, so the second rate falls back to the web page.
        shadowOf(app).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_rate);
        assertEquals(web, shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void fixesReachTheControllerAndTheCardWhileResumed() throws Exception {
        start(null);
        tap(0);
        // With card 0 showing, this fix sets the controller's location and shows a distance of 580
        // m.
        fix(39.4745, -0.3795);
        assertEquals(39.4745, activity.locationController.lastLocation.getLatitude(), 0);
        assertEquals(-0.3795, activity.locationController.longitude, 0);
        assertEquals("580 m", card.distanceView.getText().toString());
        // The compass button appears once a fix is known.
        assertEquals(View.VISIBLE, card.compassFab.getVisibility());
        // While paused, the new fix does not reach the controller, so the latitude stays at the
        // first fix.
        controller.pause();
        fix(39.4700, -0.3700);
        assertEquals(39.4745, activity.locationController.latitude, 0);
        controller.resume();
        // After resume, the same fix is delivered and the distance becomes 542 m.
        fix(39.4700, -0.3700);
        assertEquals(39.4700, activity.locationController.latitude, 0);
        assertEquals("542 m", card.distanceView.getText().toString());
    }

    @Test
    public void withGpsOffTheResolutionStartsAndNothingRegisters() throws Exception {
        // With GPS off, the settings check fails, and the failure path starts a resolution with
        // request code 1.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        start(null);
        assertEquals(1, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        // No location listener gets registered on resume either.
        controller.pause().resume();
        assertTrue(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void theCompassPointsAtTheStationAndTurnsWithTheDevice() throws Exception {
        start(null);
        // The fix comes before the tap, so the compass has a position when it opens.
        fix(39.4699, -0.3863);
        tap(0);
        card.compassFab.performClick();
        assertTrue(activity.compass.isVisible());
        // A bearing of 90 degrees: the station lies due east of this fix.
        assertEquals(90, activity.compass.getBearing(), 0.1);
        shadowOf(sensorManager).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[]{30, 0, 0}).build());
        // An azimuth of 30 gives a roll of -30 and an arrow at 90 - 30 = 60 degrees.
        assertEquals(-30, activity.compass.getRollAngle(), 0);
        assertEquals(60, activity.compass.getArrowAngle(), 0.1);
        // A second click on the button hides the compass.
        card.compassFab.performClick();
        assertFalse(activity.compass.isVisible());
        controller.pause();
        // Pausing unregisters the compass from the sensor manager, and resuming registers it
        // again.
        assertFalse(shadowOf(sensorManager).hasListener(activity.compass));
        controller.resume();
        assertTrue(shadowOf(sensorManager).hasListener(activity.compass));
    }

    @Test
    public void theCardButtonSaysTheStationTakesCards() throws Exception {
        start(null);
        tap(0);
        card.creditCardButton.performClick();
        // The toast shows the card-payment string.
        assertEquals("This station takes credit cards", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void settingsListTheirPreferencesAndUpGoesBack() throws Exception {
        start(null);
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(R.id.settings_fragment);
        // The four keys the settings screen must contain.
        for (String key : new String[]{"languages_list_preference", "satellite_check_box", "cycle_lanes_check_box",
                "markers_check_box"}) {
            assertNotNull(key, fragment.findPreference(key));
        }
        // Up on the settings screen finishes it.
        settings.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aLanguageChoiceRestartsIntoTheMapInThatLanguage() throws Exception {
        // "es" switches the map to Spanish, and "auto" brings back the default English.
        for (String language : new String[]{"es", "auto"}) {
            SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
            // Preferences hold their listeners weakly; the settings screen must keep its own.
            for (WeakReference<Object> garbage = new WeakReference<>(new Object()); garbage.get() != null; ) {
                // Loops until a fresh object has been collected, so at least one GC has run before
                // the value is set.
                System.gc();
            }
            ListPreference list = ((PreferenceFragmentCompat) settings.getSupportFragmentManager()
                    .findFragmentById(R.id.settings_fragment)).findPreference("languages_list_preference");
            // Setting the value fires the settings listener, which finishes the screen and starts
            // the map again.
            list.setValue(language);
            assertTrue(settings.isFinishing());
            // Starts MainActivity from the intent that the settings screen launched.
            start(shadowOf(settings).getNextStartedActivity());
            assertEquals(language.equals("es") ? "Ajustes" : "Settings", activity.getString(R.string.settings));
        }
    }
}
