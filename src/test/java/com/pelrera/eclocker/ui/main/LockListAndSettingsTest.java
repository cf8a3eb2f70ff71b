/*
 * Tests the main screen's app list, the start screen's routing and the settings screen. The list
 * shows installed launchable apps sorted by label, each with a lock switch. A switch writes its
 * choice to chosen_apps and restarts LockService. The start screen opens MainActivity directly, or
 * through the PIN screen once a lock is set. Settings store the PIN or the pattern and switch the
 * lock type to match.
 */
package com.pelrera.eclocker.ui.main;

import static com.pelrera.eclocker.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.andrognito.patternlockview.PatternLockView;
import com.pelrera.eclocker.R;
import com.pelrera.eclocker.services.LockService;
import com.pelrera.eclocker.ui.common.StartActivity;
import com.pelrera.eclocker.ui.locker.EnterNormalPinActivity;
import com.pelrera.eclocker.ui.locker.LockTypeManager;
import com.pelrera.eclocker.ui.locker.PINManager;
import com.pelrera.eclocker.ui.locker.SetPatternActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockListAndSettingsTest {

    @Test
    public void mainListLocksAppsAndFiltersThemByLabel() {
        installApp("com.example.camera", "Camera");
        installApp("com.example.clock", "Clock");
        installApp("com.example.camcorder", "CamCorder");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> true);
        // Opening the main screen starts LockService, read from the shadow application's queue of
        // started services.
        assertEquals(LockService.class.getName(), shadowOf(context()).getNextStartedService().getComponent().getClassName());
        RecyclerView list = main.findViewById(R.id.recyclerViewApplications);
        // Labels come in RecyclerView child order: CamCorder precedes Camera because C sorts
        // before e at the fourth letter, and ECLocker is the app itself.
        assertEquals(List.of("CamCorder", "Camera", "Clock", "ECLocker"), texts(list));

        SharedPreferences chosenApps = main.getSharedPreferences("chosen_apps", 0);
        // Child 1 is Camera's row. One click stores true and makes the screen stop, then start,
        // LockService; a second click stores false.
        list.getChildAt(1).findViewById(R.id.switchCompatLock).performClick();
        assertTrue(chosenApps.getBoolean("com.example.camera", false));
        assertEquals(LockService.class.getName(), shadowOf(context()).getNextStoppedService().getComponent().getClassName());
        assertEquals(LockService.class.getName(), shadowOf(context()).getNextStartedService().getComponent().getClassName());
        list.getChildAt(1).findViewById(R.id.switchCompatLock).performClick();
        assertFalse(chosenApps.getBoolean("com.example.camera", true));

        ((EditText) main.findViewById(R.id.editTextSearch)).setText("cam");
        assertTrue(waitFor(() -> texts(list).equals(List.of("CamCorder", "Camera"))));
    }

    @Test
    public void startOpensTheMainScreenOrTheLockThatGuardsIt() {
        Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // With no lock type set, start goes straight to MainActivity and finishes.
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        assertTrue(start.isFinishing());

        PINManager.setPIN("1234", context());
        LockTypeManager.setLockType("pin", context());
        start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Once a PIN and the pin type are set, start asks for the PIN first, passing the app's own
        // package as app and "true" as main.
        Intent lock = shadowOf(start).getNextStartedActivity();
        assertEquals(EnterNormalPinActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals(context().getPackageName(), lock.getStringExtra("app"));
        assertEquals("true", lock.getStringExtra("main"));

        // The captured intent is replayed to build the PIN screen, as the system would start it.
        EnterNormalPinActivity pinScreen = Robolectric.buildActivity(EnterNormalPinActivity.class, lock).setup().get();
        tapKeys(pinScreen.findViewById(R.id.numpad), "1234");
        assertEquals(MainActivity.class.getName(), shadowOf(pinScreen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Types the PIN in the preference's dialog and presses OK. */
    private static void enterPin(PreferenceFragmentCompat settings, String pin) {
        // Clicking shows the preference's edit-text dialog, whose field has the standard id
        // android.R.id.edit.
        settings.findPreference(settings.getString(R.string.key_pin)).performClick();
        waitFor(() -> true);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(pin);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    @Test
    public void settingsSetThePinOrThePatternAndTheLockType() throws Exception {
        SettingsActivity settingsScreen = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        waitFor(() -> true);
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) settingsScreen
                .getSupportFragmentManager().findFragmentById(android.R.id.content);
        // No lock type is stored at first, so getLockType gives null.
        assertNull(LockTypeManager.getLockType(context()));
        enterPin(settings, "1234");
        assertEquals("1234", PINManager.getPIN());
        assertEquals("pin", LockTypeManager.getLockType(context()));
        // "12a" is refused, and the stored PIN stays 1234.
        enterPin(settings, "12a");
        assertEquals("1234", PINManager.getPIN());

        settings.findPreference(settings.getString(R.string.key_pattern)).performClick();
        // The pattern preference starts SetPatternActivity; its intent is read from the settings
        // screen and built directly.
        Intent setPattern = shadowOf(settingsScreen).getNextStartedActivity();
        SetPatternActivity patternScreen = Robolectric.buildActivity(SetPatternActivity.class, setPattern).setup().get();
        waitFor(() -> true);
        // The PatternLockView is the content view's first child; 0, 4, 8 is the diagonal from top
        // left to bottom right.
        drawPattern((PatternLockView) ((ViewGroup) patternScreen.findViewById(android.R.id.content)).getChildAt(0), 0, 4, 8);
        try (FileInputStream input = context().openFileInput("pattern")) {
            assertEquals("048", new String(input.readAllBytes()));
        }
        assertEquals("pattern", LockTypeManager.getLockType(context()));
        assertTrue(patternScreen.isFinishing());
    }
}
