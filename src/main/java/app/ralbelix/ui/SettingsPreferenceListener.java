/*
 * When the language preference changes, closes this activity and those below it in the task, then
 * starts MainActivity again; any other key does nothing.
 */
package app.ralbelix.ui;

import android.content.Intent;
import android.content.SharedPreferences;

import com.weltatro.valenbisimapa.MainActivity;
import com.weltatro.valenbisimapa.SettingsActivity;

public final class SettingsPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final SettingsActivity settingsActivity;

    public SettingsPreferenceListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        if ("languages_list_preference".equals(key)) {
            settingsActivity.finishAffinity();
            // The application context launches MainActivity after finishAffinity has been
            // requested.
            settingsActivity.startActivity(new Intent(settingsActivity.getApplicationContext(), MainActivity.class));
        }
    }
}
