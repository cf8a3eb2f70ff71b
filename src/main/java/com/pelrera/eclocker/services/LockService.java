/*
 * Runs a self-reposting Runnable on the main Handler that reads the last minute of usage events
 * and takes the newest foreground package. It acts only when that package differs from the one
 * seen on the previous check. A changed package that is set in chosen_apps, and that AppPermission
 * does not allow now, gets the matching lock screen in a new task.
 */
package com.pelrera.eclocker.services;

import android.app.Service;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.pelrera.eclocker.R;
import com.pelrera.eclocker.models.AppPermission;
import com.pelrera.eclocker.ui.locker.EnterNormalPinActivity;
import com.pelrera.eclocker.ui.locker.EnterPatternLockActivity;
import com.pelrera.eclocker.ui.locker.LockTypeManager;

/**
 * About once a second reads the foreground app. When it changes to a locked app that is not
 * allowed now, opens the lock screen for it.
 */
public class LockService extends Service {
    private static final long CHECK_INTERVAL = 1000;
    private static final long EVENTS_WINDOW = 60 * 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkForegroundApp();
            handler.postDelayed(this, CHECK_INTERVAL);
        }
    };
    private String foregroundApp;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Removing first keeps repeated starts from running two loops at once.
        handler.removeCallbacks(check);
        handler.post(check);
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(check);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void checkForegroundApp() {
        long now = System.currentTimeMillis();
        UsageStatsManager usageStatsManager = (UsageStatsManager) getSystemService(Context.USAGE_STATS_SERVICE);
        UsageEvents events = usageStatsManager.queryEvents(now - EVENTS_WINDOW, now);
        // Starting from the last known app means a window with no foreground event leaves latest
        // unchanged, so nothing happens.
        String latest = foregroundApp;
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.getNextEvent(event)) {
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                latest = event.getPackageName();
            }
        }
        // An unchanged app is not checked again, so an app that was let through stays open until
        // another app comes to the foreground.
        if (latest == null || latest.equals(foregroundApp)) {
            return;
        }
        foregroundApp = latest;

        boolean locked = getSharedPreferences(getString(R.string.chosen_apps), MODE_PRIVATE)
                .getBoolean(latest, false);
        if (locked && !AppPermission.isAllowed(latest, now)) {
            // Any stored type but "pattern", including null, picks the PIN screen.
            Intent intent = new Intent(this, "pattern".equals(LockTypeManager.getLockType(this))
                    ? EnterPatternLockActivity.class : EnterNormalPinActivity.class);
            intent.putExtra("app", latest);
            // Required to start an activity from a service, which has no task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
    }
}
