/*
 * Stores two longs per package, under the package name plus a suffix, and answers whether a time
 * falls in the half-open window that includes from and excludes until.
 */
package com.pelrera.eclocker.models;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelrera.eclocker.ECLockerApplication;
import com.pelrera.eclocker.R;

/**
 * Keeps, in the temp_allowed_apps preferences, from and until when an unlocked app may run.
 */
public class AppPermission {
    private static final String FROM = ":from";
    private static final String UNTIL = ":until";

    private AppPermission() {
    }

    private static SharedPreferences preferences() {
        Context context = ECLockerApplication.getContext();
        return context.getSharedPreferences(context.getString(R.string.temp_allowed_apps), Context.MODE_PRIVATE);
    }

    public static void allowApplication(String packageName, long from, long until) {
        preferences().edit()
                .putLong(packageName + FROM, from)
                .putLong(packageName + UNTIL, until)
                .apply();
    }

    /** Whether the package may run unlocked at the given time, in milliseconds. */
    public static boolean isAllowed(String packageName, long time) {
        SharedPreferences preferences = preferences();
        // For a package never allowed, from defaults to Long.MAX_VALUE and until to 0, so both
        // tests fail; with from 1000 and until 61000, times 1000 to 60999 pass and 61000 does not.
        return preferences.getLong(packageName + FROM, Long.MAX_VALUE) <= time
                && time < preferences.getLong(packageName + UNTIL, 0);
    }
}
