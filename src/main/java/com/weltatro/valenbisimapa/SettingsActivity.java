package com.weltatro.valenbisimapa;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.PreferenceManager;

import java.util.Locale;

import app.ralbelix.ui.SettingsPreferenceListener;

public final class SettingsActivity extends AppCompatActivity {
    public static final int DEFAULT_LANGUAGE_INDEX = 0;
    private SettingsPreferenceListener preferenceListener;

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(withLanguage(context));
    }

    // MainActivity applies the chosen language through this too.
    public static Context withLanguage(Context context) {
        String language = PreferenceManager.getDefaultSharedPreferences(context)
                .getString("languages_list_preference", "auto");
        // "auto" keeps the system locale; any other value is used directly as a language tag for a
        // new Locale.
        if (!"auto".equals(language)) {
            Configuration configuration = context.getResources().getConfiguration();
            configuration.setLocale(new Locale(language));
            context = context.createConfigurationContext(configuration);
        }
        return context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        Toolbar toolbar = findViewById(R.id.toolbar_settings);
        // The toolbar becomes the action bar, so getSupportActionBar() below can return it.
        getDelegate().setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        // The action bar may be absent, so the up button is enabled only when one exists.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.settings_fragment, new SettingsFragment());
        // Committing the transaction places a new SettingsFragment into the container; recreating
        // the activity adds a fresh one each time onCreate runs.
        transaction.commit();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        // The listener is registered on every onCreate and never unregistered in this class.
        // The preferences hold it only weakly, so the field keeps it alive as long as this activity.
        preferenceListener = new SettingsPreferenceListener(this);
        sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The home (up) item goes back through the back-pressed dispatcher; the event is still passed to the superclass
            // afterward.
            getOnBackPressedDispatcher().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
