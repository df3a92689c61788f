package com.dalrilio.ads;

/**
 * Told when a rewarded ad that VideoAds.Play showed is gone: true when the reward was earned.
 */
public interface VideoAdsListener {
    void onVideoView(boolean bFullyWatched);
}
