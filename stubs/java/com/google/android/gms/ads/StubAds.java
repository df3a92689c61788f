// Stand-in for the Google Mobile Ads SDK (an ad service that cannot be had here): only the members
// that the project calls. See StubAds for how loads and shows behave.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * The stand-in's own rules, shared by its ad classes. A load answers on the main thread: an ad unit
 * id of AdMob's form "ca-app-pub-<digits>/<digits>" loads, any other id fails with an invalid-request
 * error. A full-screen ad shows once; a second show fails to show.
 */
public final class StubAds {
    public static final int ERROR_CODE_INVALID_REQUEST = 1;

    private StubAds() {
    }

    /** Runs onLoaded on the main thread for a valid id, else onFailed with the error. */
    public static void load(String adUnitId, final Runnable onLoaded, final LoadFailure onFailed) {
        final boolean valid = adUnitId != null && adUnitId.matches("ca-app-pub-\\d+/\\d+");
        final LoadAdError error = new LoadAdError(ERROR_CODE_INVALID_REQUEST,
                "Invalid request: ad unit id " + adUnitId, "com.google.android.gms.ads");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (valid) onLoaded.run();
                else onFailed.onFailed(error);
            }
        });
    }

    public interface LoadFailure {
        void onFailed(LoadAdError error);
    }

    /** One full-screen ad: shows once, with the reward (may be null) between shown and dismissed. */
    public static class FullScreenAd {
        private FullScreenContentCallback callback;
        private boolean shown;
        private final ResponseInfo responseInfo = new ResponseInfo();

        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        /** No paid events here: the listener is never called. */
        public void setOnPaidEventListener(OnPaidEventListener listener) {
        }

        public ResponseInfo getResponseInfo() {
            return responseInfo;
        }

        protected void showOnce(Runnable reward) {
            if (callback == null) callback = new FullScreenContentCallback() {
            };
            if (shown) {
                callback.onAdFailedToShowFullScreenContent(new AdError(0, "The ad has already been shown.", "com.google.android.gms.ads"));
                return;
            }
            shown = true;
            callback.onAdShowedFullScreenContent();
            if (reward != null) reward.run();
            callback.onAdDismissedFullScreenContent();
        }
    }
}
