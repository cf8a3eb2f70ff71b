/*
 * Puts a new AppsGridFragment in the content area, on a fresh start only.
 */
package com.pelrera.eclocker.ui.launcher;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The home screen: shows the grid of ECLocker, Messenger and the chosen apps.
 */
public class LauncherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After recreation the fragment manager restores the old fragment, so adding it again
        // would stack a second grid.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new AppsGridFragment())
                    .commit();
        }
    }
}
