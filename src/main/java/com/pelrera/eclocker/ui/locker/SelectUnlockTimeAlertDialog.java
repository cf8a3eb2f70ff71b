/*
 * Builds a single-choice AlertDialog over the unlock_times array and passes the selected index to
 * the activity only when OK is pressed.
 */
package com.pelrera.eclocker.ui.locker;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

import com.pelrera.eclocker.R;

/**
 * Asks for how long the unlocked app stays allowed: 1, 5 or 10 minutes.
 */
public class SelectUnlockTimeAlertDialog {

    public interface AlertPositiveListener {
        /** Gets the index of the chosen time in R.array.unlock_times. */
        void onPositiveClick(int position);
    }

    private SelectUnlockTimeAlertDialog() {
    }

    /** The activity must implement AlertPositiveListener. */
    public static void showUnlockTimeDialog(Activity activity) {
        // A one-element array lets the lambdas change it; 0 matches the item checked by default,
        // so OK with no tap reports the first entry.
        final int[] chosen = {0};
        new AlertDialog.Builder(activity)
                .setTitle(R.string.select_unlock_time)
                .setSingleChoiceItems(R.array.unlock_times, 0, (dialog, which) -> chosen[0] = which)
                .setPositiveButton(android.R.string.ok, (dialog, which) ->
                        ((AlertPositiveListener) activity).onPositiveClick(chosen[0]))
                .show();
    }
}
