/*
 * Plays a device's launcher under Robolectric. It resolves the app's MAIN/LAUNCHER activity
 * through the package manager and builds it. It then drains the main looper and follows whatever
 * activity that screen started, repeating until a screen starts nothing. Last, it prints that
 * screen's class and its visible texts.
 */
package com.pelrera.eclocker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: does the host's part. Launches the manifest's MAIN/LAUNCHER activity as a device
 * would, follows each activity that it starts, and prints the screen that ends up shown.
 * Run: mvn -B test -Dtest=LaunchApp
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void start() throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(TestSupport.context().getPackageName());
        // get(0) throws IndexOutOfBoundsException if no launcher activity resolves; setClassName
        // makes the intent explicit, so the loop has a component to build.
        ResolveInfo launcher = TestSupport.context().getPackageManager().queryIntentActivities(intent, 0).get(0);
        intent.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name);

        Activity shown = null;
        while (intent != null && intent.getComponent() != null) {
            shown = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // Gives null once a screen started nothing, which ends the loop; shown keeps the last
            // screen built.
            intent = shadowOf(shown).getNextStartedActivity();
        }
        System.out.println("Screen shown: " + shown.getClass().getName());
        for (String text : TestSupport.texts(shown.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
