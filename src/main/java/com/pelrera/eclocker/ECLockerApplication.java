/*
 * Stores the application context in a static field during onCreate, which runs before any activity
 * or service of the app is created.
 */
package com.pelrera.eclocker;

import android.app.Application;
import android.content.Context;

/**
 * Keeps the application context for the static calls that take none (PINManager.getPIN,
 * EventLog.logEvent, AppPermission.allowApplication).
 */
public class ECLockerApplication extends Application {
    /**
     * Null until onCreate runs.
     */
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
