// Stand-in for the Google Mobile Ads SDK (an ad service that cannot be had here): only the members
// that the project calls. See StubAds for how loads and shows behave.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdClicked() {
    }
}
