/*
 * Reacts to changed map preferences on MainActivity: the satellite key switches the map type, and
 * the cycle lane and marker keys make the activity refresh those layers.
 */
package app.ralbelix.ui;

import android.content.SharedPreferences;

import com.google.android.gms.maps.GoogleMap;
import com.weltatro.valenbisimapa.MainActivity;
import com.weltatro.valenbisimapa.R;

public final class MainPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final MainActivity activity;

    public MainPreferenceListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Keys are matched against string resources; unrelated keys do nothing. The value is read
        // from activity.sharedPreferences, and gMap must already be set when this key changes.
        if (activity.getString(R.string.pref_satellite_check_box).equals(key)) {
            boolean satellite = activity.sharedPreferences.getBoolean(activity.getString(R.string.pref_satellite_check_box), false);
            GoogleMap gMap = activity.gMap;
            // true gives the hybrid map; false or a missing value gives the normal map.
            gMap.setMapType(satellite ? GoogleMap.MAP_TYPE_HYBRID : GoogleMap.MAP_TYPE_NORMAL);
        } else if (activity.getString(R.string.pref_cycle_lanes_check_box).equals(key)) {
            activity.updateCycleLanes();
        } else if (activity.getString(R.string.pref_markers_check_box).equals(key)) {
            activity.updateMarkers();
        }
    }
}
