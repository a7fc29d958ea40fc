/*
 * Click listener that shows a short toast with the card-payment message, using the context of the
 * station card it was built with.
 */
package app.ralbelix.ui;

import android.view.View;
import android.widget.Toast;

import com.weltatro.valenbisimapa.R;

/**
 * Tells the user that the station takes cards.
 */
public final class CreditCardButtonListener implements View.OnClickListener {
    public final BikeStationCard card;

    public CreditCardButtonListener(BikeStationCard card) {
        this.card = card;
    }

    @Override
    public void onClick(View view) {
        // The clicked view is ignored; each click shows a new toast.
        Toast.makeText(card.context, R.string.credit_card_message, Toast.LENGTH_SHORT).show();
    }
}
