/*
 * Loads and shows one full-screen interstitial at a time through a shared singleton. onCreate must
 * run first to store the activity, the unit key and the flags. LoadAD then starts a request on the
 * UI thread, ShowAD displays the loaded ad, and the full-screen callback reports the end to the
 * caller's InterstitalAdsListener. m_iAdmobLoadFlag moves from DF_ADS_LOAD_DEFAULT to
 * DF_ADS_LOAD_REQUEST when a request is sent and to DF_ADS_LOAD_DONE when it succeeds. It returns
 * to default on a load failure or when ShowAD shows the ad. m_Admob holds the loaded ad and is
 * cleared when the ad is dismissed or fails to show.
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
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class InterstitialAds {
    private static InterstitialAds m_instance = null;

    public boolean m_b로그 = false;
    public boolean m_bAd_테스트 = false;


    /**
     * Only equality with these constants is ever tested.
     */
    public static final int DF_ADS_LOAD_DEFAULT = 0x00;
    public static final int DF_ADS_LOAD_REQUEST = 0x01;
    public static final int DF_ADS_LOAD_DONE = 0x03;

    static String 애드몹_전면광고키;


    //----------------------------------------------------------------------------------------------
    Activity m_Activity;

    //----------------------------------------------------------------------------------------------
    InterstitialAd m_Admob;
    int m_iAdmobLoadFlag;

    /**
     * Held only for the current show and set to null once onClosed has been delivered.
     */
    InterstitalAdsListener m_AdsListener;


    //----------------------------------------------------------------------------------------------

    private InterstitialAds() {
    }

    public static InterstitialAds GetInstance() {
        if (m_instance == null) {
            m_instance = new InterstitialAds();
        }

        return m_instance;
    }

    public void onCreate(Activity mActivity, String pAdsKey, boolean b애드몹_테스트, boolean b로그) {
        m_Activity = mActivity;

        m_iAdmobLoadFlag = DF_ADS_LOAD_DEFAULT;

        애드몹_전면광고키 = pAdsKey;
        m_bAd_테스트 = b애드몹_테스트;
        m_b로그 = b로그;

    }

    public boolean isLoadedAds() {
        return m_iAdmobLoadFlag == DF_ADS_LOAD_DONE;
    }

    public void LoadAD() {
        // Any state other than default means an ad is loaded or a request is pending, so the call
        // is dropped.
        if (m_iAdmobLoadFlag != DF_ADS_LOAD_DEFAULT) {
            if (m_b로그) {
                Log.d("new interstital ADMOB", "로드된 광고 혹은 request 진행중");
            }
            return;
        }

        // The request is posted to the UI thread, and the flag does not change until Load_Admob
        // runs there.
        m_Activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Load_Admob();
            }
        });

    }

    /**
     * The listener is stored before the check so that it receives onClosed in both branches: at
     * once when no ad is held, or later from the full-screen callback.
     */
    public void ShowAD(InterstitalAdsListener pListener) {
        m_AdsListener = pListener;

        if (m_Admob != null) {
            if (m_b로그) {
                Log.d("new interstital ADMOB", "ShowAD 애드몹 보기");
            }
            m_Admob.show(m_Activity);

            // Reset when the ad is shown, not when it is dismissed, so LoadAD may be called while
            // the ad is still on screen. Load_Admob then skips the request, because m_Admob is
            // still set.
            m_iAdmobLoadFlag = DF_ADS_LOAD_DEFAULT;
        } else {
            if (m_b로그) {
                Log.d("new interstital ADMOB", "ShowAD 전면 광고 보기 실패");
            }
            if (m_AdsListener != null) {
                // With no ad to show, the caller is told at once that the ad closed, so its flow
                // continues.
                m_AdsListener.onClosed();
            }
            m_AdsListener = null;
        }
    }


    private void Load_Admob() {
        // When an ad is still held, nothing is requested and the flag keeps its current value.
        if (m_Admob == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            m_iAdmobLoadFlag = DF_ADS_LOAD_REQUEST;
            InterstitialAd.load(m_Activity, 애드몹_전면광고키, adRequest,
                    new InterstitialAdLoadCallback() {
                        @Override
                        public void onAdLoaded(InterstitialAd interstitialAd) {
                            // The m_Admob reference will be null until
                            // an ad is loaded.
                            Log.i("admob Interstitial", "onAdLoaded");
                            m_iAdmobLoadFlag = DF_ADS_LOAD_DONE;

                            m_Admob = interstitialAd;

                            // Attached on each load because each successful load hands back a new
                            // ad object.
                            m_Admob.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Called when fullscreen content is dismissed.
                                    Log.d("TAG", "The ad was dismissed.");

                                    if (m_AdsListener != null) {
                                        m_AdsListener.onClosed();
                                    }
                                    m_AdsListener = null;
                                    // Clearing the ad lets the next LoadAD send a fresh request.
                                    m_Admob = null;
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    // Called when fullscreen content failed to show.
                                    Log.d("TAG", "The ad failed to show.");

                                    if (m_AdsListener != null) {
                                        m_AdsListener.onClosed();
                                    }
                                    m_AdsListener = null;
                                    m_Admob = null;
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                    // Called when fullscreen content is shown.
                                    Log.d("TAG", "The ad was shown.");
                                }
                            });

                            m_Admob.setOnPaidEventListener(new OnPaidEventListener() {
                                @Override
                                public void onPaidEvent(AdValue adValue) {
                                    if (m_b로그) {
                                        // getValueMicros is in millionths of the currency unit, so
                                        // a value of 1500 means 0.0015.
                                        Log.d("GoogleAds", String.format("Paid event of value %d in currency %s of precision %s%n" +
                                                        " from ad network %s.",
                                                adValue.getValueMicros(), adValue.getCurrencyCode(), adValue.getPrecisionType(),
                                                m_Admob.getResponseInfo().getMediationAdapterClassName()));
                                    }
                                }
                            });

                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error
                            // 로딩 실패
                            Log.i("애드몹 로드 실패 - ", loadAdError.getMessage());
                            // Back to default so the next LoadAD can retry.
                            m_Admob = null;
                            m_iAdmobLoadFlag = DF_ADS_LOAD_DEFAULT;
                        }

                    });
        }
    }

}
