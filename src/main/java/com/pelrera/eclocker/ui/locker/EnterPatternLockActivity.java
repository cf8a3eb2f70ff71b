/*
 * Lock screen that asks for a drawn pattern before opening a locked app or the main screen.
 * onCreate reads the "app" and "main" extras, shows the target app's icon and name, and attaches a
 * listener whose onComplete turns the pattern into a string and passes it to validatePattern. That
 * method compares it with the pattern stored in the app's private "pattern" file; a match opens
 * the main screen or the unlock-time dialog, whose choice returns through onPositiveClick to grant
 * a timed permission and launch the app. Failures are counted, with a PIN reset offer on the third
 * when a recovery email is saved and closing on the fourth.
 */
package com.pelrera.eclocker.ui.locker;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.pelrera.eclocker.R;
import com.pelrera.eclocker.models.AppPermission;
import com.pelrera.eclocker.models.EventLog;
import com.pelrera.eclocker.ui.common.BaseActivity;
import com.pelrera.eclocker.utils.AdManager;
import com.pelrera.eclocker.utils.Constants;
import com.pelrera.eclocker.utils.Utils;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.List;

public class EnterPatternLockActivity extends BaseActivity implements SelectUnlockTimeAlertDialog.AlertPositiveListener{

    /**
     * Package name of the app to unlock; falls back to this app's own package when only the main
     * screen is being opened.
     */
    String appName;

    @BindView(R.id.imageViewIcon) ImageView imageViewIcon;
    @BindView(R.id.textViewApplicationName) TextView textViewApplicationName;
    @BindView(R.id.adViewEnterPatternLockActivity) AdView adView;
    @BindView(R.id.patternLockView) PatternLockView patternLockView;
    @BindView(R.id.enterPatternLockLayout) RelativeLayout enterPatternLockLayout;

    /**
     * Handle and editor for the private preferences file named by R.string.temp_allowed_apps, both
     * opened in onCreate.
     */
    SharedPreferences allowedAppsSharedPreferences;
    SharedPreferences.Editor allowedAppsSharedPreferencesEditor;

    /**
     * Wrong patterns drawn in this activity instance.
     */
    int errorsCounter = 0;

    boolean openMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_pattern_lock);
        ButterKnife.bind(this);
        allowedAppsSharedPreferences = getSharedPreferences(getResources().getString(R.string.temp_allowed_apps), MODE_PRIVATE);
        allowedAppsSharedPreferencesEditor = allowedAppsSharedPreferences.edit();


        Bundle bundle = getIntent().getExtras();

        // getString("app") runs first, so if the "main" extra is absent the NullPointerException
        // from equals is swallowed with appName already set, openMain left false and the fallback
        // skipped.
        try {
            appName = bundle.getString("app");
            openMain = bundle.getString("main").equals("true");

            // With "main" set to "true" and no "app" extra, the icon and name shown are those of
            // this app's own package.
            if (appName == null && openMain) {
                appName = "com.pelrera.eclocker";
            }
        }
        catch (Exception e) {
        }

        AdManager.getInstance(this).showBannerAd(adView);

        imageViewIcon.setImageDrawable(Utils.getAppIcon(this, appName));
        textViewApplicationName.setText(Utils.getAppName(this, appName));

        // Input is enabled explicitly so the view accepts drawing as soon as the screen appears.
        patternLockView.addPatternLockListener(mPatternLockViewListener);
        patternLockView.setInputEnabled(true);
    }


    /**
     * Only onComplete acts, validating the finished pattern; start, progress and clear events are
     * ignored.
     */
    private PatternLockViewListener mPatternLockViewListener = new PatternLockViewListener() {
        @Override
        public void onStarted() {

        }

        @Override
        public void onProgress(List<PatternLockView.Dot> progressPattern) {

        }

        @Override
        public void onComplete(List<PatternLockView.Dot> pattern) {
            validatePattern(PatternLockUtils.patternToString(patternLockView, pattern));
        }

        @Override
        public void onCleared() {

        }
    };

    private void validatePattern(String patternDrawn) {
        String pattern = getCurrentPattern();
        // Exact string equality with the stored text, in the form PatternLockUtils.patternToString
        // produces for this view.
        if (pattern.equals(patternDrawn)) {
            if (openMain) {
                Utils.startMain(this);
            }
            else {
                SelectUnlockTimeAlertDialog.showUnlockTimeDialog(this);
            }
        } else {
            // The wrong pattern is wiped from the view so the next attempt starts blank.
            patternLockView.clearPattern();
            EventLog.logEvent(getResources().getString(R.string.wrong_pattern));
            errorsCounter ++;

            SharedPreferences sharedSettings = PreferenceManager.getDefaultSharedPreferences(this);
            String recoveryEmail = sharedSettings.getString(getResources().getString( R.string.key_recovery_email), "");

            // With a recovery email, the third failure shows only the reset snackbar; the error
            // snackbar and the fourth-failure check sit in the else branch and run for every other
            // count.
            if (errorsCounter == 3 && recoveryEmail.length() > 0) {
                showInterstitialAd();
                Snackbar.make(enterPatternLockLayout, R.string.wrong_pattern, Snackbar.LENGTH_LONG).setAction(R.string.reset_password, view -> {
                    SecureRandom rand = new SecureRandom();
                    int n = rand.nextInt(10000);

                    // n ranges 0 to 9999 and is zero-padded, so 7 becomes "0007".
                    final String newPin = String.format( "%04d", n);

                    AsyncHttpClient client = new AsyncHttpClient();
                    RequestParams params = new RequestParams();
                    params.put("email", recoveryEmail);
                    params.put("pin", newPin);

                    // On success the new PIN is stored and the lock type becomes "pin"; on failure
                    // the current pattern stays in force and a toast says the server could not be
                    // reached.
                    client.get(Constants.API_RESET_PASSWORD, params, new TextHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, String responseString) {
                            PINManager.setPIN(newPin, EnterPatternLockActivity.this);
                            LockTypeManager.setLockType("pin", EnterPatternLockActivity.this);
                            finish();
                        }
                        @Override
                        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                            Toast.makeText(EnterPatternLockActivity.this, String.format(getResources().getString( R.string.impossible_contact_applock_server), getString(R.string.app_name)), Toast.LENGTH_LONG).show();
                        }
                    });
                }).show();
            } else {
                Utils.showErrorSnackbar(this, getString(R.string.wrong_pattern));
                if (errorsCounter == 4) {
                    finish();
                }
            }
        }
    }


    @Override
    public void onPositiveClick(int pos) {
        long timeNow = System.currentTimeMillis();
        long timeToHide = 60*1000;

        switch (pos) {
            case 0:
                timeToHide = 60 * 1000;
                break;
            case 1:
                timeToHide = 5 * 60 * 1000;
                break;
            case 2:
                timeToHide = 10 * 60 * 1000;
                break;
        }

        long nextExecutionTime = timeNow + timeToHide;

        AppPermission.allowApplication(appName, timeNow, nextExecutionTime);
        EventLog.logEvent(appName);
        Utils.startApp(this, appName);
        finish();
    }

    /**
     * Reads the file "pattern" from the app's files directory and joins its lines without
     * separators; if it is missing or unreadable the IOException is swallowed and whatever was
     * read so far, possibly nothing, is returned.
     */
    public String getCurrentPattern() {
        File file = new File(getFilesDir(), "pattern");

        StringBuilder text = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(new FileReader(file));
            String line;

            while ((line = br.readLine()) != null) {
                text.append(line);
            }
            br.close();
        }
        catch (IOException e) {
        }

        return text.toString();
    }

    /**
     * Loads a full-screen ad and shows it only from onAdLoaded, once loading has completed.
     */
    private void showInterstitialAd() {
        AdManager.getInstance(this).loadFullScreenAd(this);
        AdManager.getInstance(this).getInterstitialAd().setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdManager.getInstance(EnterPatternLockActivity.this).showFullScreenAd();
            }
        });
    }

    /**
     * These lifecycle overrides only defer to BaseActivity.
     */
    public void onDestroy() {
        super.onDestroy();
    }

    public void onResume() {
        super.onResume();
    }

    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        return; // the hardware back button is ignored on the lock screen
    }
}
