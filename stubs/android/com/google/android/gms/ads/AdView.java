// Stand-in for AdMob's AdView (com.google.android.gms.ads), an ad service that is not served here:
// a view that a layout can hold and that shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }
}
