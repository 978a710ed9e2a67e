/*
 * Stand-in for the listener of the maker's ad library com.brasazo.ads (an ad service, not served).
 */
package com.brasazo.ads;

public interface InterstitialAdsListener {
    void onAdsStart();

    void onAdsEnd();

    void onAdsError(String error, String desc);
}
