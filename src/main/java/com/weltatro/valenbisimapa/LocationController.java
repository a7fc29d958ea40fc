package com.weltatro.valenbisimapa;

import android.app.Activity;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.common.api.internal.GoogleApiManager;
import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.common.api.internal.e_2;
import com.google.android.gms.common.api.internal.i_2;
import com.google.android.gms.common.api.internal.j_2;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.LocationRequest;

import fused.FusedLocationProviderClient;
import fused.FusedLocationUnregister;
import fused.LocationCallback;

import locationinternal.LocationRequestInternal;

import registration.RegistrationRequest;

import support.ApiMessage;
import support.RegistrationExecutor;
import support.RegistrationFilter;
import support.RegistrationWrapper;

import tasks.TaskCompletionSource;

import app.ralbelix.ui.LocationListener;

/**
 * Ties fused location updates to the lifecycle: updates are removed on pause and re-registered on
 * resume only after startLocationUpdates has run once.
 */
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
    public void a(LifecycleOwner owner) {
        Log.d("LocationController", "On resume");
        // updatesRequested is set only at the end of startLocationUpdates, so a resume before the
        // first explicit start registers nothing.
        if (this.updatesRequested) {
            startLocationUpdates();
        }
    }

    @Override
    public void e(LifecycleOwner owner) {
        Log.d("LocationController", "On pause");
        // The client may still be null if updates were never set up; removal is skipped rather
        // than dereferencing it.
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
        // Long.MAX_VALUE as the last argument leaves the request without a finite limit from this
        // wrapper.
        LocationRequestInternal internalRequest = new LocationRequestInternal(request, LocationRequestInternal.A, null,
                false, false, false, null, false, false, null, Long.MAX_VALUE);
        // The main looper is expected to exist; the fallback to the current thread's looper only
        // works if that thread has called Looper.prepare().
        if (mainLooper == null) {
            Preconditions.k(Looper.myLooper() != null,
                    "Can't create handler inside thread that has not called Looper.prepare()");
            mainLooper = Looper.myLooper();
        }
        String simpleName = LocationCallback.class.getSimpleName();
        Preconditions.i(callback, "Listener must not be null");
        Preconditions.i(mainLooper, "Looper must not be null");
        Preconditions.i(simpleName, "Listener type must not be null");
        // The holder posts callback deliveries to mainLooper, so onLocationResult runs on that
        // thread.
        ListenerHolder holder = new ListenerHolder<>(mainLooper, callback, simpleName);
        FusedLocationUnregister unregister = new FusedLocationUnregister(client, holder);
        RegistrationRequest register = new RegistrationRequest(client, unregister, callback, null, internalRequest,
                holder);
        e_2 builder = new e_2<>();
        builder.a = register;
        builder.b = unregister;
        builder.c = holder;
        // This method key is also passed to the API manager and the registration executor, so all
        // three must agree.
        builder.d = 2436;
        // The first check passes a constant true because the register function was assigned just
        // above.
        Preconditions.b(true, "Must set register function");
        Preconditions.b(builder.b != null, "Must set unregister function");
        Preconditions.b(builder.c != null, "Must set holder");
        // The listener key comes from the holder and identifies the registration that
        // unregisterMethod later removes.
        ListenerHolder.ListenerKey key = builder.c.c;
        Preconditions.i(key, "Key must not be null");
        ListenerHolder registeredHolder = builder.c;
        int methodKey = builder.d;
        RegistrationExecutor registerMethod = new RegistrationExecutor(builder, registeredHolder, null, true,
                methodKey);
        i_2 unregisterMethod = new i_2(builder, key);
        RegistrationFilter filter = RegistrationFilter.DEFAULT;
        Preconditions.i(registeredHolder.c, "Listener has already been released.");
        Preconditions.i(key, "Listener has already been released.");
        GoogleApiManager apiManager = client.h;
        TaskCompletionSource<Void> completionSource = new TaskCompletionSource<>();
        // The completion source is handed to the manager before the task is posted, so it exists
        // when the registration message is handled.
        apiManager.g(completionSource, methodKey, client);
        j_2 task = new j_2(new RegistrationWrapper(registerMethod, unregisterMethod, filter), completionSource);
        Handler handler = apiManager.C;
        // Message 8 carries the registration task to the manager's handler; registration completes
        // asynchronously, not when this method returns.
        handler.sendMessage(handler.obtainMessage(8, new ApiMessage(task, apiManager.x.get(), client)));
        // Set even though registration is still pending, so a later resume re-registers regardless
        // of its outcome.
        this.updatesRequested = true;
    }
}
