package app.ralbelix.ui;

import android.annotation.SuppressLint;

import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.OnSuccessListener;
import com.weltatro.valenbisimapa.LocationController;

/**
 * This is called if the {@link LocationSettingsResponse} is good. Then the request will be started.
 */
public final class LocationStartListener implements OnSuccessListener<LocationSettingsResponse> {
    public final LocationController controller;

    public LocationStartListener(LocationController controller) {
        this.controller = controller;
    }

    @SuppressLint("MissingPermission")
    @Override
    public final void onSuccess(LocationSettingsResponse response) {
        controller.startLocationUpdates();
    }
}
