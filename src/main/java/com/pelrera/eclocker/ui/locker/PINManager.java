/*
 * Stores the PIN as plain text; getPIN reaches the preferences through the static application
 * context, while setPIN uses the context it is given.
 */
package com.pelrera.eclocker.ui.locker;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.pelrera.eclocker.ECLockerApplication;
import com.pelrera.eclocker.R;

/**
 * The PIN lives in the default preferences, under the key that the settings screen writes.
 */
public class PINManager {
    private PINManager() {
    }

    /** The stored PIN, or "" when none is set. */
    public static String getPIN() {
        Context context = ECLockerApplication.getContext();
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.key_pin), "");
    }

    public static void setPIN(String pin, Context context) {
        // No format check here; the four-digit rule is in the settings screen's change listener,
        // which this call bypasses.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.key_pin), pin).apply();
    }
}
