/*
 * Stand-in for Google Mobile Ads' banner view (an ad service, not served here): an empty view that
 * layouts hold; it logs each request and shows no ad.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        Log.i("AdView", "loadAd");
    }

    public void pause() {
    }

    public void resume() {
    }
}
