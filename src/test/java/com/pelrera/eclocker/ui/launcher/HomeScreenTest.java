/*
 * Tests the home screen. The grid fragment shows the apps marked in the chosen_apps preferences
 * that are still installed, plus the app's own ECLocker and Messenger entries, sorted by label.
 * Taps go through the GridView's item click, and the screen each one starts is read from the
 * shadow activity. A PACKAGE_ADDED broadcast makes the grid reload.
 */
package com.pelrera.eclocker.ui.launcher;

import static com.pelrera.eclocker.TestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.GridView;

import com.pelrera.eclocker.models.AppDetail;
import com.pelrera.eclocker.ui.common.StartActivity;
import com.pelrera.eclocker.ui.messenger.MessageListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    private static List<String> labels(AppsGridFragment grid) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < grid.getGridAdapter().getCount(); i++) {
            labels.add(((AppDetail) grid.getGridAdapter().getItem(i)).getLabel());
        }
        return labels;
    }

    /** Taps the grid item with the label and gives the class of the screen that it starts. */
    private static String tap(AppsGridFragment grid, String label) {
        // The GridView is found by position, as the first child of the fragment view's second
        // child; a layout that moves it breaks these casts.
        GridView gridView = (GridView) ((ViewGroup) ((ViewGroup) grid.getView()).getChildAt(1)).getChildAt(0);
        int position = labels(grid).indexOf(label);
        // A null view is allowed here; position serves as both position and id, and a label not in
        // the grid gives -1.
        gridView.performItemClick(null, position, position);
        return shadowOf(grid.getActivity()).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void homeShowsTheChosenAppsOpensThemAndReloadsOnPackageChanges() {
        // Robolectric gives no icon for the app itself, where a phone gives the default one.
        shadowOf(context().getPackageManager()).setApplicationIcon(context().getPackageName(), new ColorDrawable());
        installApp("com.example.camera", "Camera");
        installApp("com.example.browser", "Browser");
        // Only the keys matter, as every value is false. Notes has no installed package and is
        // left out, so the grid holds 2 installed apps plus ECLocker and Messenger, 4 entries.
        context().getSharedPreferences("chosen_apps", 0).edit()
                .putBoolean("com.example.notes", false) // chosen, then uninstalled
                .putBoolean("com.example.camera", false)
                .putBoolean("com.example.browser", false).apply();
        LauncherActivity home = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        AppsGridFragment grid = (AppsGridFragment) home.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertTrue(waitFor(() -> grid.getGridAdapter().getCount() == 4));
        // Label order puts Browser before Camera regardless of install order.
        assertEquals(List.of("Browser", "Camera", "ECLocker", "Messenger"), labels(grid));
        assertTrue(texts(grid.getView()).containsAll(labels(grid)));

        assertEquals(MessageListActivity.class.getName(), tap(grid, "Messenger"));
        assertEquals(StartActivity.class.getName(), tap(grid, "ECLocker"));
        assertEquals("com.example.camera.Main", tap(grid, "Camera"));

        installApp("com.example.clock", "Clock");
        // Clock must be both installed and chosen before the broadcast, because the grid shows
        // only apps meeting both conditions.
        context().getSharedPreferences("chosen_apps", 0).edit().putBoolean("com.example.clock", false).apply();
        context().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.clock")));
        assertTrue(waitFor(() -> labels(grid).contains("Clock")));
    }
}
