/*
 * Collects the installed applications that can be launched and shows them through
 * RecyclerViewAdapter in a vertical list. Each change of the search text goes to the adapter's
 * Filter. It also starts LockService on every create and routes two menu items to the settings and
 * event log screens.
 */
package com.pelrera.eclocker.ui.main;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrera.eclocker.R;
import com.pelrera.eclocker.adapters.RecyclerViewAdapter;
import com.pelrera.eclocker.services.LockService;

import java.util.ArrayList;

/**
 * The lock list: the installed apps that have a launch intent, each with its lock switch, and a
 * search field that filters them by label.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        PackageManager packageManager = getPackageManager();
        ArrayList<ApplicationInfo> applications = new ArrayList<>();
        // Flag 0 asks for no extra data; packages with no launch intent, such as many system
        // components, are left out.
        for (ApplicationInfo applicationInfo : packageManager.getInstalledApplications(0)) {
            if (packageManager.getLaunchIntentForPackage(applicationInfo.packageName) != null) {
                applications.add(applicationInfo);
            }
        }

        // The list is built once, so apps installed later appear only when the activity is created
        // again.
        RecyclerViewAdapter adapter = new RecyclerViewAdapter(this, applications);
        RecyclerView recyclerView = findViewById(R.id.recyclerViewApplications);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        EditText editTextSearch = findViewById(R.id.editTextSearch);
        editTextSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filter.filter works on a background thread and publishes on the main one; each
                // keystroke starts a pass with the whole current text, replacing a pending one.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Starting an already running service only delivers another onStartCommand, which restarts
        // its loop rather than adding one.
        startService(new Intent(this, LockService.class));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_settings) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        if (item.getItemId() == R.id.action_event_log) {
            startActivity(new Intent(this, EventLogActivity.class));
            return true;
        }
        // Other items, such as Up, get the default handling.
        return super.onOptionsItemSelected(item);
    }
}
