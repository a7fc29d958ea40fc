// Stand-in for the Google Maps renderer, which needs Google Play services that a Robolectric host
// lacks: a shadow of SupportMapFragment whose getMapAsync hands over a real GoogleMap drawn on a
// delegate that records what the app draws (map type, markers, polylines, removals) and can tap a
// marker. The names zz* are play-services-maps 19.2.0's for its marker and polyline delegates.
package standin;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@Implements(SupportMapFragment.class)
public class ShadowSupportMapFragment {
    /** The map that the last getMapAsync handed over. */
    public static Recorder map;

    @Implementation
    protected void getMapAsync(OnMapReadyCallback callback) {
        Recorder recorder = new Recorder();
        map = recorder;
        new Handler(Looper.getMainLooper()).post(() -> callback.onMapReady(recorder.googleMap));
    }

    /** Answers a call that the map does not record: a stand-in for interfaces, defaults otherwise. */
    static Object answer(Method method, InvocationHandler handler) {
        Class<?> type = method.getReturnType();
        if (type.isInterface()) {
            return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, handler);
        }
        // Unrecorded calls do nothing and give false, zero or null, where a real map would act or
        // report its state.
        return type == boolean.class ? false : type == int.class ? 0 : type == float.class ? 0f
                : type == double.class ? 0d : type == long.class ? 0L : null;
    }

    public static final class Recorder implements InvocationHandler {
        public final GoogleMap googleMap = new GoogleMap((IGoogleMapDelegate) Proxy.newProxyInstance(
                IGoogleMapDelegate.class.getClassLoader(), new Class<?>[]{IGoogleMapDelegate.class}, this));
        public int mapType = GoogleMap.MAP_TYPE_NORMAL;
        public final List<Shape> markers = new ArrayList<>();
        public final List<Shape> polylines = new ArrayList<>();
        Object markerClickListener;

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            switch (method.getName()) {
                case "setMapType":
                    mapType = (int) args[0];
                    return null;
                case "getMapType":
                    return mapType;
                case "addMarker":
                    return new Shape(method, args[0], markers).proxy;
                case "addPolyline":
                    return new Shape(method, args[0], polylines).proxy;
                case "setOnMarkerClickListener":
                    markerClickListener = args[0];
                    return null;
                default:
                    return answer(method, this);
            }
        }

        /** Taps a marker as a user would: the app's click listener gets it. */
        public boolean tap(Shape marker) throws Exception {
            // Only the listener runs: when it returns false, no info window opens and the camera
            // does not move, unlike a real tap.
            for (Method method : markerClickListener.getClass().getMethods()) {
                if (method.getParameterCount() == 1 && method.getReturnType() == boolean.class
                        && method.getParameterTypes()[0].isInstance(marker.proxy)) {
                    method.setAccessible(true);
                    return (boolean) method.invoke(markerClickListener, marker.proxy);
                }
            }
            throw new IllegalStateException("no marker click listener");
        }
    }

    /** A marker or polyline on the map, with the options that the app gave it. */
    public static final class Shape implements InvocationHandler {
        public final Object options;
        public Object tag;
        final List<Shape> shown;
        final Object proxy;

        Shape(Method add, Object options, List<Shape> shown) {
            this.options = options;
            this.shown = shown;
            shown.add(this);
            proxy = answer(add, this);
        }

        public String title() {
            return ((MarkerOptions) options).getTitle();
        }

        public int points() {
            return ((PolylineOptions) options).getPoints().size();
        }

        @Override
        public Object invoke(Object proxy, Method method, Object[] args) {
            switch (method.getName()) {
                case "zzz": // Marker.setTag
                    tag = args[0];
                    return null;
                case "zzi": // Marker.getTag
                    return tag;
                case "zzm": // Marker.getTitle
                    return title();
                case "zzj": // Marker.getPosition
                    return ((MarkerOptions) options).getPosition();
                case "zzo": // Marker.remove
                case "zzp": // Polyline.remove
                    shown.remove(this);
                    return null;
                case "zzE": // Marker.equals
                case "equals":
                    return proxy == args[0];
                case "zzg": // Marker.hashCode
                case "hashCode":
                    return System.identityHashCode(proxy);
                default:
                    return answer(method, this);
            }
        }
    }
}
