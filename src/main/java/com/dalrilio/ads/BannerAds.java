/*
 * Manages two banner slots in one overlay inflated from R.layout.main_banner: an adaptive anchored
 * banner in R.id.banner_def and a medium rectangle in R.id.banner_mid. onCreate must run first,
 * because it inflates the overlay, builds both AdViews with one shared AdRequest and starts their
 * first loads. The show, hide, pause, resume and destroy methods only act on views that already
 * exist. Each slot tracks a load state of -1 (idle or failed), 0 (request in flight) or 1
 * (loaded); the load methods check it to avoid overlapping requests, and the listeners move it on.
 * m_bBannerMove records a click on the main banner until initBannerMove clears it.
 */
package com.dalrilio.ads;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.buzzpowder.word_connect.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

public class BannerAds {
    private static BannerAds m_instance = null;

    /**
     * Static, so these flags belong to the class and are overwritten by each onCreate call.
     */
    public static boolean m_b로그 = false;
    public static boolean m_bAd_테스트 = false;

    static String 애드몹_배너광고키;
    //----------------------------------------------------------------------------------------------
    Activity m_Activity;

    public AdView m_adView;
    /**
     * Set only by a click on the main banner and cleared only by initBannerMove, so callers can
     * poll it between those calls.
     */
    public boolean m_bBannerMove = false;

    private FrameLayout m_adContainerView;
    private View m_adBannerView;

    AdRequest m_AdBannerRequest;

    /**
     * -1 means idle or failed, 0 means a request is pending, 1 means loaded; once a request is
     * sent, only the listener moves it off 0.
     */
    int m_iBannerLoad;

    // The mid banner: a medium rectangle in R.id.banner_mid, with its own load state (-1, 0, 1 as
    // for m_iBannerLoad).
    public AdView m_adViewMid;
    private FrameLayout m_adContainerViewMid;
    int m_iBannerMidLoad;

    private BannerAds() {
    }

    public static BannerAds GetInstance() {
        if (m_instance == null) {
            m_instance = new BannerAds();
        }

        return m_instance;
    }

    public void onCreate(Activity mActivity, String pAdsKey, boolean b애드몹_테스트, boolean b로그) {
        m_Activity = mActivity;
        // Both states start at -1 so that the first loads issued from makeBannerView and
        // makeBannerMidView pass their checks.
        m_iBannerLoad = -1;
        m_iBannerMidLoad = -1;


        애드몹_배너광고키 = pAdsKey;
        m_bAd_테스트 = b애드몹_테스트;
        m_b로그 = b로그;

        // makeBannerView must run first, otherwise makeBannerMidView would use a null
        // m_adBannerView and m_AdBannerRequest.
        makeBannerView();
        makeBannerMidView();
    }

    private void makeBannerView() {


        // Inflated without a parent, then added as an extra full-size content layer over the
        // activity's own layout, so both banners sit above it.
        m_adBannerView = m_Activity.getLayoutInflater().inflate(R.layout.main_banner, null);
        m_adBannerView.bringToFront();

        m_Activity.addContentView(m_adBannerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        m_AdBannerRequest = new AdRequest.Builder().build();


        m_adContainerView = m_adBannerView.findViewById(R.id.banner_def);
        m_adView = new AdView(m_Activity);
        m_adView.setAdUnitId(애드몹_배너광고키);
        // Starts hidden; it still loads in the background, and showBannerAd makes it visible.
        m_adView.setVisibility(View.GONE);
        m_adContainerView.addView(m_adView);

        // The size is set after the unit id and before the first load request at the end of this
        // method.
        final AdSize adSize = getAdSize();
        m_adView.setAdSize(adSize);


        m_adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
                super.onAdLoaded();
                if (m_b로그) {
                    Log.d("palways banner", "BANNER Ad loaded.");
                }

                m_iBannerLoad = 1;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                if (m_b로그) {
                    Log.d("palways banner", "Ad failed to load with error code : " + adError.toString());
                }
                // Back to -1 so the next showBannerAd retries the request.
                m_iBannerLoad = -1;

            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // Code to be executed when an ad opens an overlay that
                // covers the screen.
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Code to be executed when the user is about to return
                // to the app after tapping on an ad.
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                // Remember that the user tapped the banner.
                m_bBannerMove = true;
            }
        });

        loadBannerAd();
    }

    /**
     * Converts the pixel width to density-independent pixels and asks for an anchored adaptive
     * size of that width in the current orientation. For example, 1080 px at density 2.625 gives
     * 411.43, which the int cast truncates to 411 dp.
     */
    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = m_Activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);


        // Determine the adaptive ad size.

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(m_Activity, adWidth);
    }

    private void loadBannerAd() {
        // Only from -1: while a request is pending (0) or after a load (1), no new request is
        // sent, so repeated showBannerAd calls add nothing.
        if (m_iBannerLoad == -1) {
            m_iBannerLoad = 0;
            m_adView.loadAd(m_AdBannerRequest);
        }

    }

    public void showBannerAd() {
        if (m_adView != null) {
            // Re-requests only if the last attempt failed. The view becomes visible at once, even
            // before an ad has loaded.
            loadBannerAd();
            m_adView.setVisibility(View.VISIBLE);
        }
    }

    public void hideBannerAd() {
        if (m_adView != null) {
            m_adView.setVisibility(View.GONE);
        }
    }

    public void resumeBannerAd() {
        if (m_adView != null) {
            m_adView.resume();
        }
    }

    public void pauseBannerAd() {
        if (m_adView != null) {
            m_adView.pause();
        }
    }

    /**
     * Destroys only the main banner; the mid banner view is left as it is.
     */
    public void detroyBannerAd() {
        if (m_adView != null) {
            m_adView.destroy();
        }
    }

    /**
     * Clears the click mark so that the next tap on the main banner can be detected again.
     */
    public void initBannerMove() {
        m_bBannerMove = false;
    }

    private void loadBannerAdMid() {
        // Requests only from the idle or failed state, as loadBannerAd does.
        if (m_iBannerMidLoad == -1) {
            m_iBannerMidLoad = 0;
            m_adViewMid.loadAd(m_AdBannerRequest);
        }
    }

    private void makeBannerMidView() {
        // Uses the overlay and request that makeBannerView made.
        m_adContainerViewMid = m_adBannerView.findViewById(R.id.banner_mid);
        m_adViewMid = new AdView(m_Activity);
        m_adViewMid.setAdUnitId(애드몹_배너광고키);
        // Hidden until showBannerMidAd.
        m_adViewMid.setVisibility(View.GONE);
        m_adContainerViewMid.addView(m_adViewMid);

        // Fixed medium rectangle size, unlike the adaptive main banner; its listener has no click
        // handling, so m_bBannerMove is not set from here.
        m_adViewMid.setAdSize(AdSize.MEDIUM_RECTANGLE);

        m_adViewMid.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (m_b로그) {
                    Log.d("palways banner", "MID BANNER Ad loaded.");
                }

                m_iBannerMidLoad = 1;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                if (m_b로그) {
                    Log.d("palways banner", "Mid ad failed to load with error code : " + adError.toString());
                }
                // Returns to -1 so the next showBannerMidAd can retry.
                m_iBannerMidLoad = -1;
            }
        });

        loadBannerAdMid();
    }

    public void hideBannerMidAd() {
        if (m_adViewMid != null) {
            m_adViewMid.setVisibility(View.GONE);
        }
    }

    /**
     * Works like showBannerAd for the mid slot: it retries a failed load and shows the view at
     * once.
     */
    public void showBannerMidAd() {
        if (m_adViewMid != null) {
            loadBannerAdMid();
            m_adViewMid.setVisibility(View.VISIBLE);
        }
    }
}
