/*
 * Drives location updates from a fused location client across an activity's lifecycle.
 * startLocationUpdates registers the stored callback and request and sets updatesRequested.
 * onResume registers again only when that flag is set, and onPause removes the callback whenever a
 * client exists. The client, request and callback fields are public and not assigned in this
 * class, so they must be set before startLocationUpdates is first called.
 */
package com.weltatro.valenbisimapa;

import android.app.Activity;
import android.location.Location;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;

import app.ralbelix.ui.LocationListener;

public final class LocationController implements DefaultLifecycleObserver {
    public FusedLocationProviderClient fusedLocationClient;
    public final LocationListener listener;
    public final Activity activity;

    public LocationCallback locationCallback;
    public LocationRequest locationRequest;
    public double latitude = 0.0;
    public double longitude = 0.0;

    public boolean updatesRequested;
    public Location lastLocation;

    public LocationController(Activity activity, LocationListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        Log.d("LocationController", "On resume");
        if (this.updatesRequested) {
            startLocationUpdates();
        }
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        Log.d("LocationController", "On pause");
        // updatesRequested is left true, so the next onResume registers again after each pause.
        if (this.fusedLocationClient != null) {
            this.fusedLocationClient.removeLocationUpdates(this.locationCallback);
        }
    }

    // Registers the location callback with the fused provider, delivering updates on the main looper.
    public final void startLocationUpdates() {
        FusedLocationProviderClient client = this.fusedLocationClient;
        LocationRequest request = this.locationRequest;
        LocationCallback callback = this.locationCallback;
        Looper mainLooper = Looper.getMainLooper();
        // If no main looper exists, the current thread's looper is used instead; checkState throws
        // IllegalStateException when that thread has none.
        if (mainLooper == null) {
            Preconditions.checkState(Looper.myLooper() != null,
                    "Can't create handler inside thread that has not called Looper.prepare()");
            mainLooper = Looper.myLooper();
        }
        String simpleName = LocationCallback.class.getSimpleName();
        // A null callback throws NullPointerException here, before any request is sent; the
        // simple-name check only validates a class constant.
        Preconditions.checkNotNull(callback, "Listener must not be null");
        Preconditions.checkNotNull(mainLooper, "Looper must not be null");
        Preconditions.checkNotNull(simpleName, "Listener type must not be null");
        // Updates are delivered on mainLooper; registration completes asynchronously, not when
        // this method returns.
        client.requestLocationUpdates(request, callback, mainLooper);
        // Set only after the request call returns, so a check that throws leaves it false and
        // onResume will not retry.
        this.updatesRequested = true;
    }
}
