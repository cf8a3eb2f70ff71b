/*
 * Tests the messenger screen against the separate messages server, with and without it running,
 * and the event log screen that lists what the PIN screen recorded. The rows helper flattens each
 * adapter row into its non-empty texts joined by "|", so one assertion can compare a whole list.
 * waitFor covers the time the screens' network calls take.
 */
package com.pelrera.eclocker.ui;

import static com.pelrera.eclocker.TestSupport.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.pelrera.eclocker.R;
import com.pelrera.eclocker.TestSupport;
import com.pelrera.eclocker.ui.locker.EnterNormalPinActivity;
import com.pelrera.eclocker.ui.locker.PINManager;
import com.pelrera.eclocker.ui.main.EventLogActivity;
import com.pelrera.eclocker.ui.messenger.MessageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessengerAndEventLogTest {

    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is inflated fresh, with no recycled view. A row without a name contributes
            // only its text, as in "At school".
            rows.add(String.join("|", texts(list.getAdapter().getView(i, null, list))));
        }
        return rows;
    }

    @Test
    public void messengerShowsTheServersMessagesAndSendsOne() throws Exception {
        TestSupport.Server server = new TestSupport.Server();
        try {
            // The server is seeded before the screen opens. The second message is from ECLocker,
            // the sender under which the screen's own sends appear, and its row has no name view.
            server.messages("from=Mum&text=Where+are+you%3F");
            server.messages("from=ECLocker&text=At+school");
            MessageListActivity messenger = Robolectric.buildActivity(MessageListActivity.class).setup().get();
            ListView list = messenger.findViewById(R.id.listViewMessages);
            assertTrue(waitFor(() -> list.getAdapter().getCount() == 2));
            assertEquals(List.of("Mum|Where are you?", "At school"), rows(list));
            assertTrue(list.getAdapter().getView(0, null, list).findViewById(R.id.avatar).getBackground() instanceof GradientDrawable);
            assertNull(list.getAdapter().getView(1, null, list).findViewById(R.id.name));

            EditText field = messenger.findViewById(R.id.editTextMessage);
            // This first click comes with the field empty; waiting for 3 rows, not 4, shows that
            // the empty message was not sent.
            messenger.findViewById(R.id.buttonSend).performClick();
            field.setText("On my way");
            messenger.findViewById(R.id.buttonSend).performClick();
            assertTrue(waitFor(() -> list.getAdapter().getCount() == 3));
            assertEquals("On my way", rows(list).get(2));
            assertEquals("", field.getText().toString());
            // A GET gives all messages as JSON in arrival order, with the typed one sent from
            // ECLocker.
            assertEquals("[{\"from\":\"Mum\",\"text\":\"Where are you?\"},{\"from\":\"ECLocker\",\"text\":\"At school\"},"
                    + "{\"from\":\"ECLocker\",\"text\":\"On my way\"}]", server.messages(null));
        } finally {
            server.stop();
        }
    }

    @Test
    public void messengerSaysWhenTheServerCannotBeReached() {
        // No server runs here, so the connection fails and the screen reports it with a toast.
        Robolectric.buildActivity(MessageListActivity.class).setup();
        assertTrue(waitFor(() -> "Impossible to contact the ECLocker server".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void eventLogListsWrongPinsAndUnlocks() {
        installApp("com.example.camera", "Camera");
        PINManager.setPIN("1234", context());
        Intent intent = new Intent(context(), EnterNormalPinActivity.class).putExtra("app", "com.example.camera");
        EnterNormalPinActivity pinScreen = Robolectric.buildActivity(EnterNormalPinActivity.class, intent).setup().get();
        // "4321" is a wrong PIN and "1234" the right one; onPositiveClick(0) then completes the
        // unlock, which the log records under the package name.
        tapKeys(pinScreen.findViewById(R.id.numpad), "43211234");
        pinScreen.onPositiveClick(0);

        EventLogActivity log = Robolectric.buildActivity(EventLogActivity.class).setup().get();
        // The log screen's list is the content view's first child. Each row is the event, " - ",
        // then a yyyy-MM-dd HH:mm:ss time, oldest first, so the wrong PIN precedes the unlock.
        List<String> rows = rows((ListView) ((ViewGroup) log.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals(2, rows.size());
        assertTrue(rows.get(0), rows.get(0).matches("Wrong PIN - \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(rows.get(1), rows.get(1).matches("com.example.camera - \\d{4}-.*"));
    }
}
