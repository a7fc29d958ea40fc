/*
 * onLocationUpdated follows periodic fixes; onLocationChanged follows the one-off fix.
 */
package app.ralbelix.ui;

public interface LocationListener {
    void onLocationUpdated();
    void onLocationChanged();
}
