// Stand-in for the fused location device of Google Play services, which a Robolectric host lacks: a
// shadow of LocationServices whose clients serve the fixes that Android's own LocationManager gets
// (Robolectric simulates them), as last location and as updates on the given looper until removed,
// and whose settings check succeeds while the GPS provider is on and asks for a resolution while it
// is off.
package standin;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.location.LocationSettingsResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.location.SettingsClient;
import com.google.android.gms.tasks.Tasks;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@Implements(LocationServices.class)
public class ShadowLocationServices {
    private static final String GPS = LocationManager.GPS_PROVIDER;

    @Implementation
    protected static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        LocationManager manager = activity.getSystemService(LocationManager.class);
        Map<Object, LocationListener> listeners = new HashMap<>();
        return client(FusedLocationProviderClient.class, (proxy, method, args) -> {
            switch (method.getName()) {
                case "getLastLocation":
                    return Tasks.forResult(manager.getLastKnownLocation(GPS));
                // The LocationRequest in args[0] is ignored, so updates come on every GPS fix with
                // no interval or distance limit, unlike the real client, which follows the
                // request's interval and priority.
                case "requestLocationUpdates": // (LocationRequest, LocationCallback, Looper)
                    LocationCallback callback = (LocationCallback) args[1];
                    LocationListener listener = location ->
                            callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                    remove(manager, listeners.put(callback, listener));
                    manager.requestLocationUpdates(GPS, 0, 0, listener, (Looper) args[2]);
                    return Tasks.forResult(null);
                case "removeLocationUpdates": // (LocationCallback)
                    remove(manager, listeners.remove(args[0]));
                    return Tasks.forResult(null);
                default:
                    // Any other client method throws here, while the real client implements it.
                    throw new UnsupportedOperationException(method.getName());
            }
        });
    }

    @Implementation
    protected static SettingsClient getSettingsClient(Activity activity) {
        LocationManager manager = activity.getSystemService(LocationManager.class);
        PendingIntent settings = PendingIntent.getActivity(activity, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        // The LocationSettingsRequest is ignored and only the GPS provider is read, unlike the
        // real check, which weighs the requested settings.
        return client(SettingsClient.class, (proxy, method, args) -> manager.isProviderEnabled(GPS)
                ? Tasks.forResult(new LocationSettingsResponse(new LocationSettingsResult(Status.RESULT_SUCCESS, null)))
                : Tasks.forException(new ResolvableApiException(
                        new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "GPS is off", settings))));
    }

    private static void remove(LocationManager manager, LocationListener listener) {
        if (listener != null) {
            manager.removeUpdates(listener);
        }
    }

    private static <T> T client(Class<T> type, InvocationHandler handler) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler));
    }
}
