/*
 * A single lazily created instance loads banners into the AdView it is given and keeps one
 * interstitial. Each load replaces that interstitial, and it is shown only once it has finished
 * loading.
 */
package com.pelrera.eclocker.utils;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Shows the banner and the full-screen ads of the lock screens.
 */
public class AdManager {
    private static AdManager instance;
    private InterstitialAd interstitialAd;

    private AdManager() {
    }

    public static AdManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void showBannerAd(AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    public void loadFullScreenAd(Activity activity) {
        // Each call builds a new interstitial bound to the given activity and drops the earlier
        // one, loaded or not.
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(Constants.INTERSTITIAL_AD_UNIT_ID);
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public InterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    /** Shows the full-screen ad once it is loaded. */
    public void showFullScreenAd() {
        // Before any load, during one, or after a failed one, this does nothing.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }
}
