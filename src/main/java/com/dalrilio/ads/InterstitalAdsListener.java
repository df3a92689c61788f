package com.dalrilio.ads;

/**
 * Told once when the interstitial that InterstitialAds.ShowAD showed is gone, or could not show.
 */
public interface InterstitalAdsListener {
    void onClosed();
}
