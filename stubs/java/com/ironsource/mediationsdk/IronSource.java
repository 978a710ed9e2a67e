/*
 * Stand-in for the IronSource mediation SDK (an ad service, not served here). It reaches no ad
 * network, so every interstitial load fails and is reported to the listener that is set.
 */
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;

public class IronSource {

    public enum AD_UNIT {
        INTERSTITIAL
    }

    private static InterstitialListener interstitialListener;

    public static void init(Activity activity, String appKey, AD_UNIT... adUnits) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        if (interstitialListener != null) {
            interstitialListener.onInterstitialAdLoadFailed(
                    new IronSourceError(IronSourceError.NO_AD_NETWORK, "No ad network can be reached"));
        }
    }

    public static void onResume(Activity activity) {
    }
}
