/*
 * Stand-in for the maker's ad library com.brasazo.ads (an ad service, not served). It shows no
 * ad: each ad flow is logged and ends at once through the listener's onAdsEnd, and initialisation
 * reports that it finished.
 */
package com.brasazo.ads.manager;

import android.app.Activity;
import android.util.Log;

import com.brasazo.ads.InitialisationAdsListener;
import com.brasazo.ads.InterstitialAdsListener;

public class AdsManager {

    public static void InitialisationAds(Activity activity, String linksUrl, InitialisationAdsListener listener) {
        listener.onInitalisationFinish();
    }

    public static void showAdsEntrance(InterstitialAdsListener listener, Activity activity) {
        end("showAdsEntrance", listener);
    }

    public static void showAdsAfter15Clicks(InterstitialAdsListener listener, Activity activity) {
        end("showAdsAfter15Clicks", listener);
    }

    public static void showAdsExit(InterstitialAdsListener listener, Activity activity) {
        end("showAdsExit", listener);
    }

    public static void showAdsLeavingSms(InterstitialAdsListener listener, Activity activity) {
        end("showAdsLeavingSms", listener);
    }

    public static void testAds(int page, int position, InterstitialAdsListener listener, Activity activity) {
        end("testAds page " + page + " position " + position, listener);
    }

    private static void end(String flow, InterstitialAdsListener listener) {
        Log.i("AdsManager", flow);
        listener.onAdsEnd();
    }
}
