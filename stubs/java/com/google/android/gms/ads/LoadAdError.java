// Stand-in for the Google Mobile Ads SDK (an ad service that cannot be had here): only the members
// that the project calls. See StubAds for how loads and shows behave.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(int code, String message, String domain) {
        super(code, message, domain);
    }
}
