/*
 * Builds the settings preference tree from an XML resource and shows either its top screen or a
 * nested screen chosen by key.
 */
package com.weltatro.valenbisimapa;

import android.content.Context;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

public final class SettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Inflates preference_main and installs the screen selected by rootKey as the root.
        PreferenceManager preferenceManager = getPreferenceManager();
        // Fails fast with a RuntimeException when no preference manager is available, before
        // anything is inflated.
        if (preferenceManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        Context context = requireContext();
        // Default values found while inflating are written as a single batch.
        Preference preference;
        preference = preferenceManager.inflateFromResource(context, R.xml.preference_main, null);
        // The resource's root must be a PreferenceScreen, otherwise this cast throws
        // ClassCastException.
        PreferenceScreen screen = (PreferenceScreen) preference;
        Preference root = screen;
        if (rootKey != null) {
            root = screen.findPreference(rootKey);
            // An unknown key makes findPreference return null, which fails instanceof and throws
            // just as a key naming a plain preference does.
            if (!(root instanceof PreferenceScreen)) {
                throw new IllegalArgumentException("Preference object with key " + rootKey
                        + " is not a PreferenceScreen");
            }
        }
        PreferenceScreen rootScreen = (PreferenceScreen) root;
        setPreferenceScreen(rootScreen);
    }
}
