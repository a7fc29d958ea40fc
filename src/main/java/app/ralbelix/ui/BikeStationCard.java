/*
 * Fills a station card from the current BikeStation and the LocationController's last fix, then
 * slides the card into view. show() calls bindStation(), which writes the address, counts and
 * update time, colours the bike and stand blocks by availability, and greys them out when the
 * station is not visible. It calls showDistance() only when location updates are on and a fix
 * exists. Every view is looked up once in the constructor from cardView, so that layout must
 * contain each listed id. The station field is shared state and must hold the station to display
 * before show() or bindStation() runs.
 */
package app.ralbelix.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.location.Location;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.weltatro.valenbisimapa.Compass;
import com.weltatro.valenbisimapa.LocationController;
import com.weltatro.valenbisimapa.R;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.Objects;

public final class BikeStationCard {

    public final Context context;
    public final CoordinatorLayout cardView;
    public final LocationController locationController;
    public final Compass compass;
    /**
     * Not final, so it can be replaced with another station; bindStation reads whatever it holds
     * at call time.
     */
    public BikeStation station;

    public final TextView titleView;
    public final TextView bicycleCountView;
    public final TextView parkingCountView;
    public final TextView lastUpdateView;
    public final LinearLayout bicycleColorBlock;
    public final LinearLayout placesColorBlock;
    public final ImageView parkingIcon;
    public final ImageView bicycleIcon;
    public final TextView distanceView;
    public final TextView closedView;
    public final ImageButton creditCardButton;
    public final FloatingActionButton compassFab;

    public BikeStationCard(Context context, CoordinatorLayout cardView, LocationController locationController, Compass compass) {
        this.context = context;
        this.cardView = cardView;
        this.locationController = locationController;
        this.compass = compass;
        // Starts as a new BikeStation so the field is never null before a real station is
        // assigned.
        station = new BikeStation();

        titleView = cardView.findViewById(R.id.title_place_cardView);
        bicycleCountView = cardView.findViewById(R.id.number_bicycle_textView);
        parkingCountView = cardView.findViewById(R.id.number_parking_places_textView);
        lastUpdateView = cardView.findViewById(R.id.last_update_timer_textView);
        bicycleColorBlock = cardView.findViewById(R.id.color_block_bicycles_linearL);
        placesColorBlock = cardView.findViewById(R.id.color_block_places_linearL);
        parkingIcon = cardView.findViewById(R.id.parkings_imageView);
        bicycleIcon = cardView.findViewById(R.id.bicycle_imageView);
        distanceView = cardView.findViewById(R.id.number_metres_distance_textView);
        closedView = cardView.findViewById(R.id.is_closed_textView);
        creditCardButton = cardView.findViewById(R.id.btn_credit_card);
        compassFab = cardView.findViewById(R.id.fab_compass);

        // Both listeners are handed this card itself rather than individual values.
        compassFab.setOnClickListener(new CompassButtonListener(this));
        creditCardButton.setOnClickListener(new CreditCardButtonListener(this));
    }

    @SuppressLint({"DefaultLocale", "SimpleDateFormat"})
    public final void bindStation() {
        titleView.setText(station.address);
        bicycleCountView.setText(String.valueOf(station.availableBikes));
        parkingCountView.setText(String.valueOf(station.freeStands));

        // Hours and minutes in 24-hour form, e.g. an update at 9:05 in the evening shows as 21:05.
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", new Locale("es", "ES"));
        lastUpdateView.setText(sdf.format(station.lastUpdate.getTime()));

        // A station whose visible flag is false shows the closed label and grey blocks instead of
        // the availability colours.
        if (station.visible) {
            closedView.setVisibility(View.GONE);
            int bicycleColor;
            // Same three-tier scale is used for bikes and stands: 0 gives colorNoAvailable, 1 or 2
            // gives colorFewAvailable, 3 or more gives colorAvailable; e.g. 2 bikes shows the few
            // colour, 5 stands the available colour.
            if (station.availableBikes == 0) {
                bicycleColor = ContextCompat.getColor(context, R.color.colorNoAvailable);
            } else if (station.availableBikes < 3) {
                bicycleColor = ContextCompat.getColor(context, R.color.colorFewAvailable);
            } else {
                bicycleColor = ContextCompat.getColor(context, R.color.colorAvailable);
            }
            bicycleColorBlock.setBackgroundColor(bicycleColor);
            int placesColor;
            if (station.freeStands == 0) {
                placesColor = ContextCompat.getColor(context, R.color.colorNoAvailable);
            } else if (station.freeStands < 3) {
                placesColor = ContextCompat.getColor(context, R.color.colorFewAvailable);
            } else {
                placesColor = ContextCompat.getColor(context, R.color.colorAvailable);
            }
            placesColorBlock.setBackgroundColor(placesColor);
            // The filters are cleared because the same card is rebound for later stations, and a
            // greyscale filter left by a non-visible station would otherwise stay on the icons.
            parkingIcon.clearColorFilter();
            bicycleIcon.clearColorFilter();
        } else {
            closedView.setVisibility(View.VISIBLE);
            bicycleColorBlock.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBikeAndStandsClosed));
            placesColorBlock.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBikeAndStandsClosed));
            ColorMatrix matrix = new ColorMatrix();
            // Saturation 0 turns the icons greyscale.
            matrix.setSaturation(0F);
            parkingIcon.setColorFilter(new ColorMatrixColorFilter(matrix));
            bicycleIcon.setColorFilter(new ColorMatrixColorFilter(matrix));
        }

        // Distance needs both active updates and a non-null lastLocation; otherwise the distance
        // text and compass button are both hidden.
        if (locationController.updatesRequested && locationController.lastLocation != null) {
            showDistance();
        } else {
            compassFab.setVisibility(View.GONE);
            distanceView.setVisibility(View.GONE);
        }

        // The credit card button appears only for stations with banking set.
        creditCardButton.setVisibility(station.banking ? View.VISIBLE : View.GONE);
    }

    /**
     * Precondition: locationController.lastLocation must be non-null, which bindStation checks
     * before calling; it also makes the distance view and compass button visible again after an
     * earlier bind hid them.
     */
    public final void showDistance() {
        distanceView.setVisibility(View.VISIBLE);
        compassFab.setVisibility(View.VISIBLE);

        Objects.requireNonNull(locationController);
        // A Location with an empty provider name serves only to carry the station's coordinates
        // into distanceTo.
        Location target = new Location("");
        target.setLatitude(station.latitude);
        target.setLongitude(station.longitude);
        float distance = locationController.lastLocation.distanceTo(target);
        // distanceTo gives metres; a NaN result throws instead of reaching the text view.
        if (Float.isNaN(distance)) {
            throw new IllegalArgumentException("Cannot round NaN value.");
        }

        // Rounded to whole metres, e.g. 152.6 becomes "153 m".
        distanceView.setText(Math.round(distance) + " m");
    }

    /**
     * Binds first so the card animates in already showing the current station.
     */
    public final void show() {
        bindStation();

        Animation anim = AnimationUtils.loadAnimation(context, R.anim.card_view_translate_from_bottom);
        cardView.startAnimation(anim);
        cardView.setVisibility(View.VISIBLE);
    }
}
