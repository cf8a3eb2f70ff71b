/*
 * Tests the PIN and pattern lock screens end to end. Each test installs a camera app, sets PIN
 * 1234 and the pin lock type, opens a screen with the app and main extras, and drives it with
 * taps, drawn patterns and the unlock-time dialog. The checks read what a screen leaves behind:
 * grants in AppPermission, EventLog entries, toasts, dialogs, the started activity and whether the
 * screen finishes. Reset tests run the messages server so the screen's reset request appears in
 * its output.
 */
package com.pelrera.eclocker.ui.locker;

import static com.pelrera.eclocker.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceManager;

import com.pelrera.eclocker.R;
import com.pelrera.eclocker.TestSupport;
import com.pelrera.eclocker.models.AppPermission;
import com.pelrera.eclocker.models.EventLog;
import com.pelrera.eclocker.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LockScreensTest {
    static final String CAMERA = "com.example.camera";

    @Before
    public void setUp() {
        installApp(CAMERA, "Camera");
        PINManager.setPIN("1234", context());
        LockTypeManager.setLockType("pin", context());
    }

    static <T extends Activity> T open(Class<T> screen, String app, String main) {
        // main is put even when null; "true" makes a right answer open MainActivity instead of the
        // app, as the last test shows.
        Intent intent = new Intent(context(), screen).putExtra("app", app).putExtra("main", main);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        // Idles the main looper once, so work posted during setup has run before the test touches
        // the screen.
        waitFor(() -> true);
        return activity;
    }

    /** Picks the unlock time with the given index in the dialog and presses OK. */
    static void chooseUnlockTime(int index) {
        // Relies on the unlock-time dialog being the latest one shown; the list click selects the
        // entry and the positive button confirms it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, index, index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    private static String lastEvent() {
        List<EventLog> events = EventLog.getEvents();
        // The newest event is the last in the list; an empty log throws.
        return events.get(events.size() - 1).getEvent();
    }

    private static String started(Activity screen) {
        // Consumes the recorded start, so two calls read two different starts; throws
        // NullPointerException when nothing was started.
        return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void rightPinAllowsTheAppForTheChosenTimeAndStartsIt() {
        EnterNormalPinActivity screen = open(EnterNormalPinActivity.class, CAMERA, null);
        assertTrue(texts(screen.getWindow().getDecorView()).contains("Camera"));
        assertNotNull(screen.imageViewAppIcon.getDrawable());

        tapKeys(screen.numpad, "1234");
        long now = System.currentTimeMillis();
        chooseUnlockTime(1);
        // Index 1 of the unlock times therefore lasts five minutes: allowed 4 minutes from now but
        // not at 6.
        assertTrue(AppPermission.isAllowed(CAMERA, now + 4 * 60 * 1000));
        assertFalse(AppPermission.isAllowed(CAMERA, now + 6 * 60 * 1000));
        assertEquals(CAMERA, lastEvent());
        assertEquals(CAMERA + ".Main", started(screen));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongPinIsLoggedAndToldAndTheFourthClosesTheScreen() {
        EnterNormalPinActivity screen = open(EnterNormalPinActivity.class, CAMERA, null);
        tapKeys(screen.numpad, "1111");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        assertEquals("Wrong PIN", lastEvent());
        // A wrong PIN opens no unlock-time dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // Each entry is checked when its fourth key is tapped. 1111 and 2222 are the second and
        // third wrong PINs and 123 is left pending. The 5 then completes 1235, the fourth wrong
        // PIN, which closes the screen; the four log events are these four wrong PINs.
        tapKeys(screen.numpad, "11112222123");
        assertFalse(screen.isFinishing());
        tapKeys(screen.numpad, "5");
        assertTrue(screen.isFinishing());
        assertEquals(4, EventLog.getEvents().size());
    }

    private static View snackbarAction(Activity screen) {
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString(context().getString(R.string.key_recovery_email), "parent@example.com").apply();
        // Two wrong PINs show no reset offer yet; the third, 3333, brings the snackbar with its
        // Reset password action. A recovery email is set first.
        tapKeys(screen.findViewById(R.id.numpad), "11112222");
        assertNull(screen.findViewById(com.google.android.material.R.id.snackbar_action));
        tapKeys(screen.findViewById(R.id.numpad), "3333");
        waitFor(() -> screen.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        TextView action = screen.findViewById(com.google.android.material.R.id.snackbar_action);
        assertEquals("Reset password", action.getText().toString());
        return action;
    }

    @Test
    public void thirdWrongPinOffersAResetThroughTheServer() {
        EnterNormalPinActivity screen = open(EnterNormalPinActivity.class, CAMERA, null);
        View reset = snackbarAction(screen);
        TestSupport.Server server = new TestSupport.Server();
        try {
            reset.performClick();
            // The reset finishes the screen and stores a new four-digit PIN other than 1234,
            // keeping the pin lock type; the server's output then shows mail to the recovery
            // address carrying that PIN.
            assertTrue(waitFor(screen::isFinishing));
            String pin = PINManager.getPIN();
            assertTrue(pin, pin.matches("\\d{4}") && !pin.equals("1234"));
            assertEquals("pin", LockTypeManager.getLockType(context()));
            assertTrue(waitFor(() -> server.output().contains("To: parent@example.com")
                    && server.output().contains("Your new PIN is " + pin)));
        } finally {
            server.stop();
        }
    }

    @Test
    public void resetWithTheServerDownSaysSoAndKeepsThePin() {
        EnterNormalPinActivity screen = open(EnterNormalPinActivity.class, CAMERA, null);
        // No server runs here, so the reset fails with a toast, and the PIN and screen stay as
        // they were.
        snackbarAction(screen).performClick();
        assertTrue(waitFor(() -> "Impossible to contact the ECLocker server".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1234", PINManager.getPIN());
        assertFalse(screen.isFinishing());
    }

    private static void storePattern(String pattern) throws Exception {
        // The pattern is kept as the digits of its dot indices in the private file "pattern", the
        // form SetPatternActivity writes; for example, 0, 4, 8 is stored as "048".
        try (FileOutputStream output = context().openFileOutput("pattern", 0)) {
            output.write(pattern.getBytes());
        }
    }

    @Test
    public void rightPatternOpensTheUnlockTimeDialogAndWrongOneIsClearedAndLogged() throws Exception {
        storePattern("0124");
        EnterPatternLockActivity screen = open(EnterPatternLockActivity.class, CAMERA, null);
        // 0, 1, 4, 2 has the same dots as the stored 0124 in another order, so order counts; the
        // failure is logged at once, and its text shows after the looper runs.
        drawPattern(screen.patternLockView, 0, 1, 4, 2);
        assertEquals("Wrong pattern", lastEvent());
        assertTrue(waitFor(() -> texts(screen.getWindow().getDecorView()).contains("Wrong pattern")));
        assertNull(ShadowDialog.getLatestDialog());

        drawPattern(screen.patternLockView, 0, 1, 2, 4);
        chooseUnlockTime(0);
        // Index 0 of the unlock times covers at least the next 30 seconds.
        assertTrue(AppPermission.isAllowed(CAMERA, System.currentTimeMillis() + 30 * 1000));
        assertEquals(CAMERA + ".Main", started(screen));
    }

    @Test
    public void withMainTheRightAnswerOpensTheMainScreen() throws Exception {
        EnterNormalPinActivity pinScreen = open(EnterNormalPinActivity.class, context().getPackageName(), "true");
        tapKeys(pinScreen.numpad, "1234");
        // With main set, the right PIN starts MainActivity and finishes the screen.
        assertEquals(MainActivity.class.getName(), started(pinScreen));
        assertTrue(pinScreen.isFinishing());

        // Dots 3 and 6 are the middle and bottom dots of the first column (row * 3 + column).
        storePattern("36");
        EnterPatternLockActivity patternScreen = open(EnterPatternLockActivity.class, context().getPackageName(), "true");
        drawPattern(patternScreen.patternLockView, 3, 6);
        assertEquals(MainActivity.class.getName(), started(patternScreen));
        // No unlock-time dialog is shown on the main path.
        assertNull(ShadowDialog.getLatestDialog());
    }
}
