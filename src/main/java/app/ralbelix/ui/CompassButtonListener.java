package app.ralbelix.ui;

import android.view.View;

import com.weltatro.valenbisimapa.Compass;

/**
 * Shows the compass pointing at the card's station, or hides it when it shows.
 */
public final class CompassButtonListener implements View.OnClickListener {
    public final BikeStationCard card;

    public CompassButtonListener(BikeStationCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        Compass compass = card.compass;
        // A tap while the compass shows hides it; otherwise the compass is aimed and shown.
        if (compass.isVisible()) {
            compass.hide();
        } else {
            // Re-aimed on every show, since the card's station changes with each marker tap.
            compass.setTarget(card.station);
            compass.computeBearing();
            compass.getCardView().setVisibility(View.VISIBLE);
        }
    }
}
