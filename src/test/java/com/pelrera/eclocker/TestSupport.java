/*
 * Helpers shared by the Robolectric tests. They register installed apps with the shadow package
 * manager, drive views with clicks and synthetic touches, pump the main looper until a condition
 * holds, and run the messages server as a separate JVM process. waitFor is the common waiting
 * step: Server's constructor uses it to wait for the server's banner, and tests use it to let
 * posted work and background results reach the UI.
 */
package com.pelrera.eclocker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.andrognito.patternlockview.PatternLockView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: installed apps, taps and touches, the main looper, the server. */
public class TestSupport {
    public static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs an app with an icon and a launcher activity, as a phone has it. */
    public static void installApp(String packageName, String label) {
        // Each app gets a launcher activity named packageName + ".Main" with a MAIN/LAUNCHER
        // filter, so queries for launchable apps find it and tests can expect, for example,
        // com.example.camera.Main as the started class.
        ShadowPackageManager packageManager = shadowOf(context().getPackageManager());
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        packageManager.installPackage(packageInfo);
        packageManager.setApplicationIcon(packageName, new ColorDrawable());
        ComponentName activity = new ComponentName(packageName, packageName + ".Main");
        packageManager.addActivityIfNotPresent(activity);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        packageManager.addIntentFilterForActivity(activity, filter);
    }

    /** Runs the main looper until the condition holds, for ten seconds at most. */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            // The condition is checked after each idle, so one that already holds returns true
            // after a single pass; waitFor(() -> true) is used elsewhere just to drain the looper
            // once. A timeout returns false rather than throwing, so callers assert on the result.
            if (condition.getAsBoolean()) {
                return true;
            }
            SystemClock.sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** Every text under the view, in order; their views with texts(view, views). */
    public static List<String> texts(View view) {
        return texts(view, new ArrayList<>());
    }

    private static List<String> texts(View view, List<View> views) {
        List<String> texts = new ArrayList<>();
        // Only non-empty texts count, and a view's own text comes before its children's, depth
        // first; views receives each matching view at the same index as its text, which tapKeys
        // relies on.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
            views.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts.addAll(texts(((ViewGroup) view).getChildAt(i), views));
        }
        return texts;
    }

    /** Taps the buttons whose texts are the given characters, e.g. the keys of a PIN. */
    public static void tapKeys(View view, String keys) {
        List<View> views = new ArrayList<>();
        List<String> texts = texts(view, views);
        for (char key : keys.toCharArray()) {
            // indexOf finds the first view with that text; a character with no such view gives -1
            // and get throws. For example, "1234" clicks the views reading 1, 2, 3 and 4, in that
            // order.
            views.get(texts.indexOf(String.valueOf(key))).performClick();
        }
    }

    /** Drags a finger across the dots with the given indices (row * 3 + column). */
    public static void drawPattern(PatternLockView view, int... dots) {
        // The loop runs one step past the last dot. Step 0 is DOWN on the first dot, steps 1 to
        // n-1 MOVE onto the next dots, and step n sends UP at the last dot's position. On a
        // 300x300 view, dots 0, 4, 8 give (50,50), (150,150), (250,250), then UP at (250,250). An
        // empty array throws, because dots[-1] is read.
        for (int i = 0; i <= dots.length; i++) {
            int dot = dots[Math.min(i, dots.length - 1)];
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i < dots.length ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            MotionEvent event = MotionEvent.obtain(0, 0, action,
                    view.getWidth() * (dot % 3 + 0.5f) / 3, view.getHeight() * (dot / 3 + 0.5f) / 3, 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
    }

    /** The stand-in applock server, as a process of its own on localhost:8080. */
    public static class Server {
        private final Process process;
        /**
         * A StringBuffer, because the reader thread appends while the test thread reads.
         */
        private final StringBuffer output = new StringBuffer();

        public Server() {
            try {
                // Runs the source file with the JDK that runs the tests, using java's single-file
                // source launch. The path is relative to the working directory, and stderr is
                // merged into stdout, so startup errors show in output.
                process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                        "stubs/server/ApplockServer.java").redirectErrorStream(true).start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // The thread ends when the process's output closes, as after stop().
            new Thread(() -> reader.lines().forEach(line -> output.append(line).append('\n'))).start();
            // Startup is done once the banner appears; if it does not within waitFor's ten
            // seconds, the process is killed and the exception carries everything it printed.
            if (!waitFor(() -> output.indexOf("Applock server") >= 0)) {
                stop();
                throw new IllegalStateException("the stand-in server did not start: " + output);
            }
        }

        public String output() {
            return output.toString();
        }

        /** GET /messages with no form, POST with one; gives the answer. */
        public String messages(String form) throws Exception {
            // With no form this sends a GET; setDoOutput with a written body makes
            // HttpURLConnection send a POST. getInputStream throws IOException on an error status
            // or when nothing listens on the port.
            HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8080/messages").openConnection();
            if (form != null) {
                connection.setDoOutput(true);
                connection.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
            }
            return new String(connection.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        }

        public void stop() {
            process.destroy();
            // join waits for the process to exit, so the port is released before a later test
            // starts another server.
            process.onExit().join();
        }
    }
}
