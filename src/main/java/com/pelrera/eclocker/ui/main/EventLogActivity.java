/*
 * Shows a ListView built in code, backed by an EventAdapter, and fills it from the log once in
 * onCreate.
 */
package com.pelrera.eclocker.ui.main;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.pelrera.eclocker.adapters.EventAdapter;
import com.pelrera.eclocker.models.EventLog;

/**
 * Lists what EventLog recorded, oldest first.
 */
public class EventLogActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        EventAdapter eventAdapter = new EventAdapter(this);
        listView.setAdapter(eventAdapter);
        setContentView(listView);

        // The log is read once, so events logged while this screen is open show only when it is
        // opened again.
        for (EventLog eventLog : EventLog.getEvents()) {
            eventAdapter.add(eventLog);
        }
    }
}
