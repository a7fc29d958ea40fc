/*
 * Handles the result of a one-off location request. A successful non-null fix is copied into the
 * controller's lastLocation, latitude and longitude, then the controller's listener is told
 * through onLocationChanged. A failure that can be resolved by the user is turned into a settings
 * dialog started from the controller's activity.
 */
package app.ralbelix.ui;

import android.content.IntentSender;
import android.location.Location;
import android.util.Log;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.weltatro.valenbisimapa.LocationController;

/**
 * When this application gets its first {@link Location}
 */
public final class LocationResultListener implements OnSuccessListener<Location>, OnFailureListener {
    public final LocationController controller;

    public LocationResultListener(LocationController controller, int type) {
        this.controller = controller;
    }

    @Override
    public void onSuccess(Location location) {
        // A null location only logs a debug message; the controller keeps its previous values and
        // the listener is not called.
        if (location != null) {
            controller.lastLocation = location;
            controller.latitude = location.getLatitude();
            controller.longitude = location.getLongitude();
            controller.listener.onLocationChanged();
        } else {
            Log.d("LocationController", "FusedLocationClient listener, else, this not probably");
        }
    }

    @Override
    public void onFailure(Exception exception) {
        // Exceptions of any other type are ignored.
        if (exception instanceof ResolvableApiException) {
            // Location settings are not satisfied, but this can be fixed
            // by showing the user a dialog.
            try {
                ResolvableApiException resolvable = (ResolvableApiException) exception;
                // Request code 1 is what the activity receives back in its result callback once
                // the dialog closes.
                resolvable.startResolutionForResult(controller.activity, 1);
            } catch (IntentSender.SendIntentException sendEx) {
                // Ignore the error.
            }
        }
    }
}
