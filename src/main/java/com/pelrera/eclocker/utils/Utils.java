/*
 * Static helpers over PackageManager, where each lookup catches the not-installed case and falls
 * back instead of throwing. Two more helpers swap the lock screen for the main screen and show a
 * long Snackbar.
 */
package com.pelrera.eclocker.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;

import com.google.android.material.snackbar.Snackbar;
import com.pelrera.eclocker.ui.main.MainActivity;

public class Utils {
    private Utils() {
    }

    /** The app's icon, or null when the package is not installed. */
    public static Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The app's label, or the package name when the package is not installed. */
    public static String getAppName(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // getApplicationLabel takes an ApplicationInfo, so the name is looked up first; only
            // that lookup can throw here.
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return packageName;
        }
    }

    /** Starts the package's launch intent, when it has one. */
    public static void startApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // A package with no launcher activity gives null, and then nothing starts and nothing is
        // reported.
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /** Opens the main screen in place of the lock screen. */
    public static void startMain(Activity activity) {
        activity.startActivity(new Intent(activity, MainActivity.class));
        // Finishing the caller keeps Back from returning to it.
        activity.finish();
    }

    public static void showErrorSnackbar(Activity activity, String text) {
        // android.R.id.content exists in every activity, so no layout needs its own anchor view.
        Snackbar.make(activity.findViewById(android.R.id.content), text, Snackbar.LENGTH_LONG).show();
    }
}
