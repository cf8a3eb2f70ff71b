/*
 * Lock screen that asks for a numeric PIN before opening a locked app or the main screen. onCreate
 * reads the "app" and optional "main" extras, shows the target app's icon and label, and wires the
 * numpad so each change is echoed and possibly checked by unlock. A correct PIN either starts the
 * main screen or opens the unlock-time dialog, whose choice comes back through onPositiveClick to
 * grant a timed permission, log it, launch the app and finish. Wrong entries are counted in
 * errorsCounter: the third, when a recovery email is saved, offers a reset that sends a random
 * four-digit PIN to a server and stores it on success, and the fourth closes the screen.
 */
package com.pelrera.eclocker.ui.locker;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.preference.PreferenceManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelrera.eclocker.R;
import com.pelrera.eclocker.models.AppPermission;
import com.pelrera.eclocker.models.EventLog;
import com.pelrera.eclocker.ui.common.BaseActivity;
import com.pelrera.eclocker.utils.AdManager;
import com.pelrera.eclocker.utils.Constants;
import com.pelrera.eclocker.utils.Utils;
import com.fxn769.Numpad;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.security.SecureRandom;

public class EnterNormalPinActivity extends BaseActivity implements SelectUnlockTimeAlertDialog.AlertPositiveListener{
    /**
     * Views below are injected by ButterKnife.bind in onCreate, so they are null until that call.
     */
    @BindView(R.id.numpad)
    Numpad numpad;

    @BindView(R.id.textViewApplicationName)
    TextView textViewApplicationName;

    @BindView(R.id.textViewEnteredPin)
    TextView textViewEnteredPin;

    @BindView(R.id.imageViewIcon)
    ImageView imageViewAppIcon;

    @BindView(R.id.adViewEnterPinActivity)
    AdView adView;

    /**
     * Package name of the app being unlocked, read from the "app" extra and used for the icon,
     * label, timed permission and launch.
     */
    String appName;

    /**
     * True only when the "main" extra is the string "true"; then a correct PIN opens the main
     * screen instead of the time dialog.
     */
    boolean openMain;

    @BindView(R.id.enterNormalPinLayout) LinearLayout enterNormalPinLayout;
    /**
     * Wrong attempts in this activity instance; 3 may offer a PIN reset and 4 closes the screen.
     */
    int errorsCounter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.enter_normal_pin);
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();

        // Every change is echoed into textViewEnteredPin, but the PIN check runs only when the
        // listener reports a length of 0.
        numpad.setOnTextChangeListner((text, length) -> {
            textViewEnteredPin.setText(text);

            if (length == 0) {
                unlock(text);
            }
        });

        AdManager.getInstance(this).showBannerAd(adView);

        appName = bundle.getString("app");
        // A missing "main" extra makes getString return null, and the resulting
        // NullPointerException is swallowed so openMain keeps its default false.
        try {
            openMain = bundle.getString("main").equals("true");
        } catch (Exception e) {
        }

        imageViewAppIcon.setImageDrawable(Utils.getAppIcon(this, appName));
        textViewApplicationName.setText(Utils.getAppName(this, appName));

    }

    /**
     * Receives the index chosen in the unlock-time dialog: 0 gives one minute, 1 five, 2 ten, and
     * any other index keeps the one-minute default. For example, pos 1 at time T allows the app
     * until T + 300000 ms, after which it is logged, launched and this screen finishes.
     */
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
     * Compares the entered text with the PIN from PINManager; only an exact string match unlocks.
     */
    private void unlock(String pinDigitsEntered) {
        String pinDigits = PINManager.getPIN();

        if (pinDigits.equals(pinDigitsEntered)) {
            if (openMain) {
                Utils.startMain(this);
            } else {
                SelectUnlockTimeAlertDialog.showUnlockTimeDialog(this);
            }
        } else {
            showWrongPinMessage();
        }
    }

    /**
     * Requests a full-screen ad and shows it only from onAdLoaded, so nothing is shown until
     * loading completes.
     */
    private void showInterstitialAd() {
        AdManager.getInstance(this).loadFullScreenAd(this);
        AdManager.getInstance(this).getInterstitialAd().setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdManager.getInstance(EnterNormalPinActivity.this).showFullScreenAd();
            }
        });
    }

    private void showWrongPinMessage() {
        EventLog.logEvent(getResources().getString(R.string.wrong_pin));
        errorsCounter ++;
        SharedPreferences sharedSettings = PreferenceManager.getDefaultSharedPreferences(this);
        String recoveryEmail = sharedSettings.getString(getResources().getString( R.string.key_recovery_email), "");

        // Only the third failure, and only with a saved recovery email, offers the reset; the
        // counter never equals 3 again in this instance.
        if (errorsCounter == 3 && recoveryEmail.length() > 0) {
            showInterstitialAd();

            Snackbar.make(enterNormalPinLayout, R.string.wrong_pin, Snackbar.LENGTH_LONG).setAction(R.string.reset_password, view -> {
                SecureRandom rand = new SecureRandom();
                // n is 0 to 9999 and "%04d" pads it to four digits, so 42 becomes "0042".
                int n = rand.nextInt(10000);

                final String newPin = String.format( "%04d", n);

                AsyncHttpClient client = new AsyncHttpClient();
                RequestParams params = new RequestParams();
                params.put("email", recoveryEmail);
                params.put("pin", newPin);

                // The stored PIN is replaced, and the lock type switched to "pin", only after the
                // server call succeeds; on failure the old PIN stays and a toast reports it.
                client.get(Constants.API_RESET_PASSWORD, params, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        PINManager.setPIN(newPin, EnterNormalPinActivity.this);
                        LockTypeManager.setLockType("pin", EnterNormalPinActivity.this);
                        finish();
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        Toast.makeText(EnterNormalPinActivity.this, String.format(getResources().getString( R.string.impossible_contact_applock_server), getString(R.string.app_name)), Toast.LENGTH_LONG).show();
                    }
                });
            }).show();
        }
        // The fourth wrong entry closes the lock screen without unlocking.
        if (errorsCounter == 4) {
            finish();
        }

        // Shown on every wrong entry, including the one that finishes the activity.
        Toast.makeText(this, getString(R.string.wrong_pin), Toast.LENGTH_SHORT).show();
    }

    /**
     * These lifecycle overrides only defer to BaseActivity.
     */
    public void onPause() {
        super.onPause();
    }

    public void onResume() {
        super.onResume();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
