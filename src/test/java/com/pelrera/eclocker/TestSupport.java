package com.pelrera.eclocker;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.andrognito.patternlockview.PatternLockView;

import org.robolectric.shadows.ShadowPackageManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** What the tests share: installed apps, touches, waiting for the main looper, the server. */
public class TestSupport {
    public static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Installs an app with a launcher activity, as a phone has it. */
    public static void installApp(String packageName, String label) {
        ShadowPackageManager packageManager = shadowOf(context().getPackageManager());
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = new ApplicationInfo();
        packageInfo.applicationInfo.packageName = packageName;
        packageInfo.applicationInfo.nonLocalizedLabel = label;
        packageManager.installPackage(packageInfo);
        packageManager.setApplicationIcon(packageName, new ColorDrawable(Color.BLUE));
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
            if (condition.getAsBoolean()) {
                return true;
            }
            SystemClock.sleep(20);
        } while (System.currentTimeMillis() < end);
        return false;
    }

    /** Every text shown under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps the buttons whose texts are the given characters, e.g. the keys of a PIN. */
    public static void tapKeys(View view, String keys) {
        for (char key : keys.toCharArray()) {
            findText(view, String.valueOf(key)).performClick();
        }
    }

    public static View findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Drags a finger across the dots with the given indices (row * 3 + column). */
    public static void drawPattern(PatternLockView view, int... dots) {
        for (int i = 0; i < dots.length; i++) {
            float x = view.getWidth() * (dots[i] % 3 + 0.5f) / 3;
            float y = view.getHeight() * (dots[i] / 3 + 0.5f) / 3;
            touch(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
            if (i == dots.length - 1) {
                touch(view, MotionEvent.ACTION_UP, x, y);
            }
        }
    }

    private static void touch(View view, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The stand-in applock server, as a process of its own on localhost:8080. */
    public static class Server {
        private final Process process;
        private final StringBuffer output = new StringBuffer();

        public Server() throws Exception {
            process = new ProcessBuilder(System.getProperty("java.home") + "/bin/java",
                    "stubs/server/ApplockServer.java").redirectErrorStream(true).start();
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            Thread thread = new Thread(() -> reader.lines().forEach(line -> output.append(line).append('\n')));
            thread.setDaemon(true);
            thread.start();
            if (!waitFor(() -> output.indexOf("Applock server") >= 0)) {
                process.destroy();
                throw new IllegalStateException("the stand-in server did not start: " + output);
            }
        }

        public String output() {
            return output.toString();
        }

        public void post(String from, String text) throws IOException {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://localhost:8080/messages").openConnection();
            connection.setDoOutput(true);
            try (OutputStream body = connection.getOutputStream()) {
                body.write(("from=" + URLEncoder.encode(from, "UTF-8") + "&text="
                        + URLEncoder.encode(text, "UTF-8")).getBytes(StandardCharsets.UTF_8));
            }
            connection.getResponseCode();
        }

        public String messages() throws IOException {
            try (java.io.InputStream body = new URL("http://localhost:8080/messages").openStream()) {
                return new String(body.readAllBytes(), StandardCharsets.UTF_8);
            }
        }

        public void stop() throws InterruptedException {
            process.destroy();
            process.waitFor();
        }
    }
}
