/*
 * Stand-in for the initialisation listener of the maker's ad library com.brasazo.ads (an ad
 * service, not served).
 */
package com.brasazo.ads;

public interface InitialisationAdsListener {
    void onInitalisationFinish();

    void onInitialisationError(String error, String desc);
}
