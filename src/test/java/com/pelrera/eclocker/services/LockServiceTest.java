/*
 * Checks that the lock service starts the right lock screen when a chosen app comes to the
 * foreground. Usage events are fed to the shadow UsageStatsManager, and the main looper is
 * advanced a second so that work the service scheduled within it runs. The activity the service
 * started is then read back. Later steps depend on state left by earlier ones: the unlock window
 * kept by AppPermission and the lock type stored by LockTypeManager.
 */
package com.pelrera.eclocker.services;

import static com.pelrera.eclocker.TestSupport.context;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Intent;
import android.os.Looper;

import com.pelrera.eclocker.models.AppPermission;
import com.pelrera.eclocker.ui.locker.EnterNormalPinActivity;
import com.pelrera.eclocker.ui.locker.EnterPatternLockActivity;
import com.pelrera.eclocker.ui.locker.LockTypeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LockServiceTest {

    /** Brings the package to the foreground, lets the service check, and gives what it started. */
    private static Intent foreground(String packageName) {
        // Stamped 10 ms in the past, so the event lies before the current time when the service
        // queries usage.
        shadowOf(context().getSystemService(UsageStatsManager.class)).addEvent(packageName,
                System.currentTimeMillis() - 10, UsageEvents.Event.MOVE_TO_FOREGROUND);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(context()).getNextStartedActivity();
    }

    @Test
    public void lockedAppComingToTheForegroundOpensItsLockScreen() {
        context().getSharedPreferences("chosen_apps", 0).edit()
                .putBoolean("com.example.camera", true)
                .putBoolean("com.example.clock", false).apply();
        Robolectric.buildService(LockService.class).create().startCommand(0, 1);

        Intent lock = foreground("com.example.camera");
        assertEquals(EnterNormalPinActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("com.example.camera", lock.getStringExtra("app"));
        assertNull(foreground("com.example.clock"));

        long now = System.currentTimeMillis();
        AppPermission.allowApplication("com.example.camera", now - 1000, now + 60 * 1000);
        // A grant covering now suppresses the lock screen for the same app.
        assertNull(foreground("com.example.camera"));

        LockTypeManager.setLockType("pattern", context());
        // The window 0 to 1 has long passed and replaces the earlier grant, so camera is locked
        // again; clock is foregrounded in between, so camera comes to the foreground anew.
        AppPermission.allowApplication("com.example.camera", 0, 1);
        foreground("com.example.clock");
        assertEquals(EnterPatternLockActivity.class.getName(),
                foreground("com.example.camera").getComponent().getClassName());
    }
}
