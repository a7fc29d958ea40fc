/*
 * Receives continuous location updates and copies each fix into the LocationController's
 * lastLocation, latitude and longitude before notifying the controller's listener.
 */
package app.ralbelix.ui;

import android.location.Location;

import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.weltatro.valenbisimapa.LocationController;

/**
 * When this application gets the changes of {@link Location} from now on
 */
public final class LocationUpdateCallback extends LocationCallback {
    public final LocationController controller;

    public LocationUpdateCallback(LocationController controller) {
        super();
        this.controller = controller;
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        // Each location in a batch is applied in order with its own onLocationUpdated call, so the
        // last one stays as lastLocation.
        for (Location location : locationResult.getLocations()) {
            controller.lastLocation = location;
            controller.latitude = location.getLatitude();
            controller.longitude = location.getLongitude();

            controller.listener.onLocationUpdated();
        }
    }
}
