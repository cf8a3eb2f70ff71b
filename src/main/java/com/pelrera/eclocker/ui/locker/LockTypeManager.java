/*
 * Reads and writes one string in the default preferences under the key_lock_type resource key,
 * with no check of the value.
 */
package com.pelrera.eclocker.ui.locker;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.pelrera.eclocker.R;

/**
 * The lock type, "pin" or "pattern", kept in the default preferences.
 */
public class LockTypeManager {
    private LockTypeManager() {
    }

    public static void setLockType(String type, Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(context.getString(R.string.key_lock_type), type).apply();
    }

    /** The lock type, or null while none was set. */
    public static String getLockType(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.key_lock_type), null);
    }
}
