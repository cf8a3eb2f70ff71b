/*
 * Appends one line per event to a private file: the local time, a tab, then the text. Reads the
 * file back by splitting each line at its first tab. Both static methods reach the file through
 * the application context, so they need the Application to have started.
 */
package com.pelrera.eclocker.models;

import android.content.Context;

import com.pelrera.eclocker.ECLockerApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * An entry of the event log, which lives in the app's private storage, one line an entry.
 */
public class EventLog {
    private static final String FILE = "event_log";
    private static final String SEPARATOR = "\t";

    private final String event;
    private final String eventDate;

    public EventLog(String event, String eventDate) {
        this.event = event;
        this.eventDate = eventDate;
    }

    public String getEvent() {
        return event;
    }

    public String getEventDate() {
        return eventDate;
    }

    /** Appends the event with the current date. */
    public static void logEvent(String event) {
        // Builds a new formatter on each call, since SimpleDateFormat is not thread-safe; the time
        // zone and locale are the device defaults.
        String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
        // MODE_APPEND creates the file on first use and writes at its end; closing the writer
        // flushes the line.
        try (Writer writer = new OutputStreamWriter(ECLockerApplication.getContext()
                .openFileOutput(FILE, Context.MODE_APPEND), StandardCharsets.UTF_8)) {
            writer.write(date + SEPARATOR + event + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Every entry, oldest first. */
    public static List<EventLog> getEvents() {
        List<EventLog> events = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(ECLockerApplication.getContext()
                .openFileInput(FILE), StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Limit 2 splits only at the first tab, so a line "D\tA\tB" gives date "D" and
                // event "A\tB".
                String[] entry = line.split(SEPARATOR, 2);
                // The constructor takes the event first, the reverse of the order in the line.
                events.add(new EventLog(entry[1], entry[0]));
            }
        } catch (IOException e) {
            // No event was logged yet.
        }
        // Never null: a missing file or a read error leaves the list empty or holding the entries
        // read so far.
        return events;
    }
}
