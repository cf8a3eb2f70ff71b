// Stand-in for AdMob's AdListener (com.google.android.gms.ads), an ad service that is not served
// here.
package com.google.android.gms.ads;

public class AdListener {
    public void onAdLoaded() {
    }
}
