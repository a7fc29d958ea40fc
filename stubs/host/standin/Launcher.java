// The host's part of a run, where a device would be: launches MainActivity under Robolectric with
// the stations stand-in, lets the stations arrive, taps the first station's marker, gives a location
// fix, presses the compass button, turns the device, prints what the screen shows and writes
// target/screen.png. The README's start command runs it; the test command leaves it out.
package standin;

import android.Manifest;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.weltatro.valenbisimapa.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.io.FileOutputStream;
import java.time.Duration;

import app.ralbelix.ui.BikeStationCard;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h731dp")
public class Launcher {
    @Test
    public void launch() throws Exception {
        StationsServer stations = new StationsServer();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(orientation);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowSupportMapFragment.Recorder map = ShadowSupportMapFragment.map;
        StationsServer.await(() -> !map.markers.isEmpty());
        map.tap(map.markers.get(0));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(39.4745);
        fix.setLongitude(-0.3795);
        shadowOf(app.getSystemService(LocationManager.class)).simulateLocation(fix);
        shadowOf(Looper.getMainLooper()).idle();
        BikeStationCard card = activity.stationCard;
        card.compassFab.performClick();
        shadowOf(app.getSystemService(SensorManager.class)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[]{30, 0, 0}).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        System.out.println("Toolbar: " + activity.getSupportActionBar().getTitle());
        System.out.println("Map type: " + (map.mapType == 4 ? "hybrid" : "normal"));
        for (ShadowSupportMapFragment.Shape marker : map.markers) {
            System.out.println("Marker: " + marker.title());
        }
        System.out.println("Cycle lanes: " + map.polylines.size() + " shown");
        System.out.println("Fix: " + activity.locationController.latitude + ", " + activity.locationController.longitude);
        for (TextView text : new TextView[]{card.titleView, card.bicycleCountView, card.parkingCountView,
                card.lastUpdateView, card.distanceView, card.closedView}) {
            if (text.getVisibility() == View.VISIBLE) {
                System.out.println("Card: " + text.getText());
            }
        }
        System.out.println("Compass: " + (activity.compass.isVisible() ? "shown" : "hidden") + ", bearing "
                + activity.compass.getBearing() + ", arrow at " + activity.compass.getArrowAngle());

        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
        stations.stop();
    }
}
