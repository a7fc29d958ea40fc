/*
 * Sends the user to this app's store page and then records in PreferenceStore that the app was
 * rated.
 */
package app.ralbelix.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

public final class RateAppHelper {

    public AlertDialog dialog;
    public final Activity activity;
    public final PreferenceStore preferences;

    public RateAppHelper(Activity activity, PreferenceStore preferences) {
        this.activity = activity;
        this.preferences = preferences;
    }

    public final void rateApp() {
        // The market scheme targets an installed store app, with this package name as the id.
        Uri uri = Uri.parse("market://details?id=" + activity.getPackageName());

        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        // NO_HISTORY keeps the store screen out of the back stack; MULTIPLE_TASK with NEW_DOCUMENT
        // opens it as a separate task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // With no app for the market scheme, the web store page is opened instead; if that
            // also has no handler, the exception propagates and the flag below is not written.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }

        // isRatedState is set to true once either launch succeeds, whether or not the user rates.
        SharedPreferences.Editor editor = preferences.editPreferences();
        editor.putBoolean("isRatedState", true);
        editor.apply();
    }
}
