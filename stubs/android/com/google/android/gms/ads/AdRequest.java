// Stand-in for AdMob's AdRequest (com.google.android.gms.ads), an ad service that is not served
// here: a request that carries nothing.
package com.google.android.gms.ads;

public class AdRequest {
    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
