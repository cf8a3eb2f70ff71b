/*
 * Reads the lock type, starts the matching screen and finishes, so this activity never stays on
 * the back stack.
 */
package com.pelrera.eclocker.ui.common;

import android.content.Intent;
import android.os.Bundle;

import com.pelrera.eclocker.ui.locker.EnterNormalPinActivity;
import com.pelrera.eclocker.ui.locker.EnterPatternLockActivity;
import com.pelrera.eclocker.ui.locker.LockTypeManager;
import com.pelrera.eclocker.ui.main.MainActivity;

/**
 * Launcher entry: opens the main screen while no lock is set, else the lock screen of the set
 * type, whose right answer opens the main screen.
 */
public class StartActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String lockType = LockTypeManager.getLockType(this);

        Intent intent;
        // No type is stored until a PIN or pattern is set, so a fresh install opens the lock list
        // directly.
        if (lockType == null) {
            intent = new Intent(this, MainActivity.class);
        } else {
            intent = new Intent(this, lockType.equals("pattern")
                    ? EnterPatternLockActivity.class : EnterNormalPinActivity.class);
            // "main" is sent as the string "true", not a boolean, so the lock screen must read it
            // with getStringExtra.
            intent.putExtra("app", getPackageName());
            intent.putExtra("main", "true");
        }
        startActivity(intent);
        finish();
    }
}
