/*
 * Shows only a PatternLockView built in code. The first completed drawing is turned into a string
 * and written to a private file. Then pattern is recorded as the lock type and the screen closes.
 */
package com.pelrera.eclocker.ui.locker;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * Draws a new pattern and stores it in the "pattern" file that EnterPatternLockActivity reads.
 */
public class SetPatternActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PatternLockView patternLockView = new PatternLockView(this, null);
        setContentView(patternLockView);

        patternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // patternToString lists the dot ids in the order drawn, so the same shape traced
                // differently gives another string.
                savePattern(PatternLockUtils.patternToString(patternLockView, pattern));
            }

            @Override
            public void onCleared() {
            }
        });
    }

    private void savePattern(String pattern) {
        // MODE_PRIVATE replaces the earlier content, so only the latest pattern is kept.
        try (OutputStream output = openFileOutput("pattern", Context.MODE_PRIVATE)) {
            output.write(pattern.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Reached only after a successful write; on an error the type is unchanged and the screen
        // stays open for another try.
        LockTypeManager.setLockType("pattern", this);
        finish();
    }
}
