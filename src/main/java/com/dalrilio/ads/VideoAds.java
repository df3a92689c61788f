/*
 * Loads and plays one rewarded video at a time through a shared singleton, and tells a
 * VideoAdsListener whether the reward was earned. onCreate stores the activity, the unit key and
 * the flags, and clears any ad it holds. LoadVideoAD requests an ad on the UI thread when none is
 * loaded or pending and the network is connected. Play and PlayAdMob show the ad, and the shared
 * adCallback reports the result, clears the state and starts the next load. m_iAdmobLoadFlag moves
 * from DF_VIDEO_LOAD_DEFAULT to REQUEST to DONE, and back to default on a load failure or when the
 * ad closes or fails to show.
 */
package com.dalrilio.ads;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class VideoAds {
    private static VideoAds m_instance = null;

    public static boolean m_b로그 = false;
    public static boolean m_bAd_테스트 = false;

    public static final int DF_VIDEO_LOAD_DEFAULT = 0x00;
    public static final int DF_VIDEO_LOAD_REQUEST = 0x01;
    public static final int DF_VIDEO_LOAD_DONE = 0x02;

    /**
     * Starts at DF_VIDEO_LOAD_DEFAULT. onCreate resets it there and clears m_rewardedAd.
     */
    int m_iAdmobLoadFlag;
    public static String 애드몹키_비디오광고_키;
    //----------------------------------------------------------------------------------------------
    Activity m_Activity;

    VideoAdsListener m_VideoAdsListener;

    //----------------------------------------------------------------------------------------------
    RewardedAd m_rewardedAd;
    /**
     * Set by the reward listener during a show and read when the ad closes; reset to false after
     * each report.
     */
    boolean m_bAdMobFullyWatched = false;


    private VideoAds() {
    }

    public static VideoAds GetInstance() {
        if (m_instance == null) {
            m_instance = new VideoAds();
        }

        return m_instance;
    }

    public void onCreate(Activity mActivity, String pAdsKey, boolean b애드몹_테스트, boolean b로그) {
        m_Activity = mActivity;

        애드몹키_비디오광고_키 = pAdsKey;

        m_bAd_테스트 = b애드몹_테스트;
        m_b로그 = b로그;

        m_rewardedAd = null;
        m_iAdmobLoadFlag = DF_VIDEO_LOAD_DEFAULT;
    }

    public void LoadVideoAD() {
        // Returns early while a request is pending or an ad is loaded, so repeated calls do not
        // stack requests.
        if (m_iAdmobLoadFlag != DF_VIDEO_LOAD_DEFAULT) {
            if (m_b로그) {
                Log.d("new RewardedAd", "로드된 광고 혹은 request 진행중");
            }
            return;
        }

        // When NetworkStatus.isConnected returns false, nothing is requested and the flag stays at
        // default, so a later call can try again.
        if (NetworkStatus.isConnected(m_Activity) == false) {
            return;
        }

        if (m_rewardedAd == null) {
            m_Activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (m_b로그) {
                        Log.d("palways", "LoadAdMob() ==> start");
                    }

                    // Set inside the runnable, so the flag still reads default until the UI thread
                    // runs it.
                    m_iAdmobLoadFlag = DF_VIDEO_LOAD_REQUEST;

                    AdRequest adRequest = new AdRequest.Builder().build();
                    RewardedAd.load(m_Activity, 애드몹키_비디오광고_키, adRequest, new RewardedAdLoadCallback() {
                                @Override
                                public void onAdLoaded(RewardedAd rewardedAd) {
                                    if (m_b로그) {
                                        Log.d("palways", "AdMob onRewardedAdLoaded");
                                    }
                                    m_iAdmobLoadFlag = DF_VIDEO_LOAD_DONE;
                                    // The m_rewardedAd reference will be null until
                                    // an ad is loaded.
                                    m_rewardedAd = rewardedAd;

                                    m_rewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
                                        @Override
                                        public void onPaidEvent(AdValue adValue) {
                                        }
                                    });
                                }

                                @Override
                                public void onAdFailedToLoad(LoadAdError loadAdError) {
                                    // Handle the error.
                                    if (m_b로그) {
                                        Log.d("palways", "AdMob onRewardedAdFailedToLoad:" + loadAdError.toString());
                                    }
                                    m_rewardedAd = null;

                                    // Back to default so the next LoadVideoAD retries.
                                    m_iAdmobLoadFlag = DF_VIDEO_LOAD_DEFAULT;

                                }
                            }
                    );
                }
            });
        }
    }

    public boolean isLoadedVideo() {
        return m_iAdmobLoadFlag == DF_VIDEO_LOAD_DONE;
    }

    /**
     * Returns 0 when a show was started and 100 when NetworkStatus.isConnected is false;
     * PLAY_RESULT_ADMOB is 0, so 0 + 100 gives 100. It returns 10 when no ad was held, and a load
     * is started instead. On 100 the listener is dropped, so onVideoView never comes for this
     * call. On 10 the listener stays stored, but no show starts.
     */
    public int Play(int iAdsType, VideoAdsListener pListener) {
        int iResult = 0;

        int PLAY_RESULT_ADMOB = 0;

        m_VideoAdsListener = pListener;

        if (NetworkStatus.isConnected(m_Activity) == false) {
            if (m_VideoAdsListener != null) {
                m_VideoAdsListener = null;
            }

            return PLAY_RESULT_ADMOB + 100;
        }

        if (PlayAdMob() == false) {
            return PLAY_RESULT_ADMOB + 10;
        }

        return iResult;
    }

    public boolean PlayAdMob() {
        // With no ad held, starts a load, subject to the checks in LoadVideoAD, and returns false
        // so that Play returns 10.
        if (m_rewardedAd == null) {
            LoadVideoAD();
            return false;
        }

        // The show is posted to the UI thread, and true is returned before the ad appears. The
        // flag stays DONE until adCallback resets it.
        m_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The shared adCallback is attached on each show because each loaded ad is a new
                // object.
                m_rewardedAd.setFullScreenContentCallback(adCallback);

                m_rewardedAd.show(m_Activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        // Handle the reward.
                        Log.d("video ad", "The user earned the reward.");

                        if (m_b로그) {
                            Log.d("palways", "AdMob onUserEarnedReward");
                        }
                        // Only this flag marks the reward; the caller learns of it through
                        // onVideoView when the ad closes.
                        m_bAdMobFullyWatched = true;
                    }
                });
            }
        });

        return true;
    }

    /**
     * Shared by every shown ad. Both the dismiss and failure paths report m_bAdMobFullyWatched,
     * clear the ad, the listener and the flag, and then start the next load.
     */
    private final FullScreenContentCallback adCallback = new FullScreenContentCallback() {
        @Override
        public void onAdDismissedFullScreenContent() {
            if (m_b로그) {
                Log.d("palways", "reward onAdDismissedFullScreenContent");
            }
            if (m_VideoAdsListener != null) {
                m_VideoAdsListener.onVideoView(m_bAdMobFullyWatched);
            }
            m_rewardedAd = null;

            m_VideoAdsListener = null;
            m_bAdMobFullyWatched = false;

            // The flag was DONE while the ad showed. Resetting it to default here is required,
            // because LoadVideoAD returns early on any other value.
            m_iAdmobLoadFlag = DF_VIDEO_LOAD_DEFAULT;
            LoadVideoAD();
        }

        @Override
        public void onAdFailedToShowFullScreenContent(AdError adError) {
            Log.d("palways", "Ad failed to show.");

            if (m_VideoAdsListener != null) {
                m_VideoAdsListener.onVideoView(m_bAdMobFullyWatched);
            }
            m_rewardedAd = null;

            m_VideoAdsListener = null;
            m_bAdMobFullyWatched = false;

            m_iAdmobLoadFlag = DF_VIDEO_LOAD_DEFAULT;
            // On this path the report is false unless the reward had already fired, and a new load
            // is requested in the same way as on dismissal.
            LoadVideoAD();
        }

        @Override
        public void onAdShowedFullScreenContent() {
            Log.d("palways", "Ad was shown.");
        }
    };



}
