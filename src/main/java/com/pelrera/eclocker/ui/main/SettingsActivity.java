/*
 * Hosts a PreferenceFragmentCompat built from the preferences XML, which adds a listener that
 * checks each new PIN before the preference is stored.
 */
package com.pelrera.eclocker.ui.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.PreferenceFragmentCompat;

import com.pelrera.eclocker.R;
import com.pelrera.eclocker.ui.locker.LockTypeManager;

/**
 * Sets the PIN, the pattern and the recovery email. Setting a lock sets the lock type.
 */
public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start, since the fragment manager restores the fragment after
        // recreation.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment())
                    .commit();
        }
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {
        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.preferences, rootKey);

            // A PIN is four digits; anything else is refused and the old PIN stays.
            findPreference(getString(R.string.key_pin)).setOnPreferenceChangeListener((preference, pin) -> {
                // matches needs the whole text to be digits: "1234" passes, while "123" and "12a4"
                // fail.
                if (!pin.toString().matches("\\d{4}")) {
                    return false;
                }
                // Set before the library stores the PIN, which it does only when this returns
                // true.
                LockTypeManager.setLockType("pin", requireContext());
                return true;
            });
        }
    }
}
