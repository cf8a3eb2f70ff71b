package com.pelrera.eclocker.ui.locker;

import static com.pelrera.eclocker.TestSupport.context;
import static com.pelrera.eclocker.TestSupport.drawPattern;
import static com.pelrera.eclocker.TestSupport.installApp;
import static com.pelrera.eclocker.TestSupport.tapKeys;
import static com.pelrera.eclocker.TestSupport.texts;
import static com.pelrera.eclocker.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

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
        Intent intent = new Intent(context(), screen).putExtra("app", app);
        if (main != null) {
            intent.putExtra("main", main);
        }
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitFor(() -> true);
        return activity;
    }

    private static void chooseUnlockTime(int index) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getListView().performItemClick(null, index, index);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    private static List<EventLog> events() {
        return EventLog.getEvents();
    }

    private static String lastEvent() {
        List<EventLog> events = events();
        return events.get(events.size() - 1).getEvent();
    }

    @Test
    public void rightPinAllowsTheAppForTheChosenTimeAndStartsIt() {
        EnterNormalPinActivity screen = open(EnterNormalPinActivity.class, CAMERA, null);
        assertTrue(texts(screen.getWindow().getDecorView()).contains("Camera"));
        assertTrue(screen.imageViewAppIcon.getDrawable() != null);

        tapKeys(screen.numpad, "1234");
        long now = System.currentTimeMillis();
        chooseUnlockTime(1);

        assertTrue(AppPermission.isAllowed(CAMERA, now + 4 * 60 * 1000));
        assertFalse(AppPermission.isAllowed(CAMERA, now + 6 * 60 * 1000));
        assertEquals(CAMERA, lastEvent());
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(CAMERA, started.getComponent().getPackageName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void wrongPinIsLoggedAndToldAndTheFourthClosesTheScreen() {
        EnterNormalPinActivity screen = open(EnterNormalPinActivity.class, CAMERA, null);
        tapKeys(screen.numpad, "1111");
        assertEquals("Wrong PIN", ShadowToast.getTextOfLatestToast());
        assertEquals("Wrong PIN", lastEvent());
        assertNull(ShadowDialog.getLatestDialog());

        tapKeys(screen.numpad, "11112222");
        assertFalse(screen.isFinishing());
        tapKeys(screen.numpad, "123");
        assertFalse(screen.isFinishing());
        tapKeys(screen.numpad, "5");
        assertTrue(screen.isFinishing());
        assertEquals(4, events().size());
    }

    private static View snackbarAction(Activity screen) {
        waitFor(() -> screen.findViewById(com.google.android.material.R.id.snackbar_action) != null);
        return screen.findViewById(com.google.android.material.R.id.snackbar_action);
    }

    @Test
    public void thirdWrongPinOffersAResetThroughTheServer() throws Exception {
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString(context().getString(R.string.key_recovery_email), "parent@example.com").apply();
        EnterNormalPinActivity screen = open(EnterNormalPinActivity.class, CAMERA, null);
        tapKeys(screen.numpad, "11112222");
        assertNull(screen.findViewById(com.google.android.material.R.id.snackbar_action));
        tapKeys(screen.numpad, "3333");
        View reset = snackbarAction(screen);
        assertEquals("Reset password", ((android.widget.TextView) reset).getText().toString());

        TestSupport.Server server = new TestSupport.Server();
        try {
            reset.performClick();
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
        PreferenceManager.getDefaultSharedPreferences(context()).edit()
                .putString(context().getString(R.string.key_recovery_email), "parent@example.com").apply();
        EnterNormalPinActivity screen = open(EnterNormalPinActivity.class, CAMERA, null);
        tapKeys(screen.numpad, "111122223333");
        snackbarAction(screen).performClick();

        assertTrue(waitFor(() -> "Impossible to contact the ECLocker server".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("1234", PINManager.getPIN());
        assertFalse(screen.isFinishing());
    }

    private static void storePattern(String pattern) throws Exception {
        try (FileOutputStream output = context().openFileOutput("pattern", 0)) {
            output.write(pattern.getBytes());
        }
    }

    @Test
    public void rightPatternOpensTheUnlockTimeDialogAndWrongOneIsClearedAndLogged() throws Exception {
        storePattern("0124");
        EnterPatternLockActivity screen = open(EnterPatternLockActivity.class, CAMERA, null);

        drawPattern(screen.patternLockView, 0, 1, 4, 2);
        assertEquals("Wrong pattern", lastEvent());
        waitFor(() -> screen.findViewById(com.google.android.material.R.id.snackbar_text) != null);
        assertTrue(texts(screen.getWindow().getDecorView()).contains("Wrong pattern"));
        assertNull(ShadowDialog.getLatestDialog());

        drawPattern(screen.patternLockView, 0, 1, 2, 4);
        chooseUnlockTime(0);
        assertTrue(AppPermission.isAllowed(CAMERA, System.currentTimeMillis() + 30 * 1000));
        assertEquals(CAMERA, shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void withMainTheRightAnswerOpensTheMainScreen() throws Exception {
        EnterNormalPinActivity pinScreen = open(EnterNormalPinActivity.class, context().getPackageName(), "true");
        tapKeys(pinScreen.numpad, "1234");
        assertEquals(MainActivity.class.getName(), shadowOf(pinScreen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pinScreen.isFinishing());

        storePattern("36");
        EnterPatternLockActivity patternScreen = open(EnterPatternLockActivity.class, context().getPackageName(), "true");
        drawPattern(patternScreen.patternLockView, 3, 6);
        assertEquals(MainActivity.class.getName(), shadowOf(patternScreen).getNextStartedActivity().getComponent().getClassName());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
