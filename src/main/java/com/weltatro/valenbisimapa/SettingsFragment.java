package com.weltatro.valenbisimapa;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;

import inflation.PreferenceInflater;

import text.Formatter;

public final class SettingsFragment extends PreferenceFragmentCompat {
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Inflates preference_main and installs the screen selected by rootKey as the root.
        PreferenceManager preferenceManager = this.j0;
        // The preference manager is created in super.onCreate, so this must run after it.
        if (preferenceManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }
        Context context = b0();
        // The flag is raised only while inflating and binding, then cleared below, so default
        // values are written as a single batch.
        preferenceManager.e = true;
        PreferenceInflater inflater = new PreferenceInflater(context, preferenceManager);
        XmlResourceParser xml = context.getResources().getXml(R.xml.preference_main);
        Preference preference;
        try {
            preference = inflater.inflate(xml, null);
        } finally {
            xml.close();
        }
        // The root element of preference_main must be a PreferenceScreen, or this cast throws
        // ClassCastException.
        PreferenceScreen screen = (PreferenceScreen) preference;
        Preference root = screen;
        root.q(preferenceManager);
        SharedPreferences.Editor editor = preferenceManager.d;
        // Pending edits collected while the flag was set are committed asynchronously here.
        if (editor != null) {
            editor.apply();
        }
        boolean changed = false;
        preferenceManager.e = false;
        if (rootKey != null) {
            // A non-null rootKey selects a nested screen; a key that is missing or names a
            // non-screen preference raises IllegalArgumentException.
            root = screen.E(rootKey);
            if (!(root instanceof PreferenceScreen)) {
                throw new IllegalArgumentException(Formatter.concat("Preference object with key ", rootKey,
                        " is not a PreferenceScreen"));
            }
        }
        PreferenceScreen rootScreen = (PreferenceScreen) root;
        PreferenceManager manager = this.j0;
        PreferenceGroup current = manager.g;
        // Replacing the screen detaches the old one first; setting the same screen again is a
        // no-op.
        if (rootScreen != current) {
            if (current != null) {
                current.t();
            }
            manager.g = rootScreen;
            changed = true;
        }
        if (changed && rootScreen != null) {
            l0 = true;
            // Binding is posted at most once: the message is sent only if the view is ready and
            // none is already queued.
            if (m0 && !o0.hasMessages(1)) {
                o0.obtainMessage(1).sendToTarget();
            }
        }
    }
}
