/*
 * Holds one shared Ads object that fills the static ad unit keys in onCreate and starts the Mobile
 * Ads SDK. When m_bAd_테스트 is set, it replaces those keys with the values in the test block. It
 * then passes the keys and both flags to the interstitial, banner and video singletons. Set the
 * flags on this instance before onCreate runs, because each helper copies them at that point and
 * later changes here do not reach it.
 */
package com.dalrilio.ads;

import android.app.Activity;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Map;

public class Ads {
    /**
     * Created lazily by GetInstance with an unsynchronized null check, so every caller shares this
     * one object.
     */
    private static Ads m_instance = null;
    public boolean m_b로그 = false;
    public boolean m_bAd_테스트 = false;

    //----------------------------------------------------------------------------------------------
    public static String 애드몹_앱아이디;
    public static String 애드몹_전면광고키;
    public static String 애드몹_비디오광고키;
    public static String 애드몹_배너광고키;
    public static String 카울리_전면광고키;
    //----------------------------------------------------------------------------------------------
    Activity m_Activity;

    private Ads() {
    }

    public static Ads GetInstance() {
        if (m_instance == null) {
            m_instance = new Ads();
        }

        return m_instance;
    }

    public void onCreate(Activity mActivity) {
        m_Activity = mActivity;


        애드몹_앱아이디 = "YOUR_ADMOB_APP_ID";
        애드몹_전면광고키 = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";      //live
        애드몹_비디오광고키 = "YOUR_ADMOB_REWARDED_UNIT_ID";
        애드몹_배너광고키 = "YOUR_ADMOB_BANNER_UNIT_ID";
        카울리_전면광고키 = "YOUR_CAULY_APP_CODE";

        // Test mode overwrites only the three ad unit keys and 카울리_전면광고키; 애드몹_앱아이디 keeps the value
        // set above.
        if (m_bAd_테스트) {
            애드몹_전면광고키 = "ca-app-pub-3940256099942544/1033173712";      //test
            애드몹_비디오광고키 = "ca-app-pub-3940256099942544/5224354917";
            애드몹_배너광고키 = "ca-app-pub-3940256099942544/6300978111";
            카울리_전면광고키 = "CAULY";
        }

        // The helper setup below does not wait for this listener to fire, so it runs right after
        // initialize is called.
        MobileAds.initialize(mActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                }
            }
        });

        // Each helper gets the keys as they stand after the test check. The banner helper adds its
        // overlay and starts loading within its onCreate, while the interstitial and video helpers
        // only record state until their load methods are called.
        InterstitialAds.GetInstance().onCreate(m_Activity, 애드몹_전면광고키, m_bAd_테스트, m_b로그);

        BannerAds.GetInstance().onCreate(m_Activity, 애드몹_배너광고키, m_bAd_테스트, m_b로그);

        VideoAds.GetInstance().onCreate(m_Activity, 애드몹_비디오광고키, m_bAd_테스트, m_b로그);


    }
}
