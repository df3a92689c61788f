/*
 * Drives G's ad calls the way the native game would and checks the banners, the interstitial and
 * the rewarded video. It reads the banner views, the loaded flags and the values sent to the game.
 * Each test starts the activity, creates ads with either test ids that load or placeholder ids
 * that fail, then idles the main looper until the asynchronous load or callback has landed.
 */
package com.dalrilio.assist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.buzzpowder.word_connect.R;
import com.dalrilio.ads.Ads;
import com.dalrilio.ads.BannerAds;

import org.junit.After;
import org.junit.Test;

/** Jobs 8 to 11: the ads, through G as the game calls them. */
public class AdsTest extends GameTestBase {

	@After
	public void usePlaceholderIdsAgain() {
		// Ads is a singleton that outlives a test, so the id choice goes back to the placeholders
		// after each one.
		Ads.GetInstance().m_bAd_테스트 = false;
	}

	/** With test ids every load succeeds; the placeholder ids fail to load. */
	private void createAds(boolean bTestIds) {
		Ads.GetInstance().m_bAd_테스트 = bTestIds;
		G.CreateAds(0);
		idle();
	}

	private static Object[] sentValues() {
		// Keeps only the first argument of each nativeOnSendIntValue call, in call order.
		return nativeCalls("nativeOnSendIntValue").stream().map(args -> args[0]).toArray();
	}

	@Test
	public void createAdsPutsBothBannersInTheirPlacesHidden() {
		startGame();
		createAds(true);

		BannerAds banners = BannerAds.GetInstance();
		// Each banner view must sit inside the layout slot with the matching id.
		assertEquals(R.id.banner_def, ((View) banners.m_adView.getParent()).getId());
		assertEquals(R.id.banner_mid, ((View) banners.m_adViewMid.getParent()).getId());
		assertEquals(View.GONE, banners.m_adView.getVisibility());
		assertEquals(View.GONE, banners.m_adViewMid.getVisibility());
		assertFalse(G.isADFront());
		assertFalse(G.isLoadedVideo());
	}

	@Test
	public void interstitialLoadsShowsAndTellsTheGameItClosed() throws Exception {
		startGame();
		createAds(true);
		G.LoadADFront();
		// Loading is asynchronous, so the test waits on isADFront instead of relying on a single
		// idle.
		idleUntil(G::isADFront);

		G.ShowADFront();
		idle();
		// Closing sends the game 0, and showing uses up the loaded ad, so isADFront turns false.
		assertArrayEquals(new Object[] {0}, sentValues());
		assertFalse(G.isADFront());
	}

	@Test
	public void interstitialThatFailedToLoadStillTellsTheGameOnShow() throws Exception {
		startGame();
		createAds(false);
		G.LoadADFront();
		idle();
		assertFalse(G.isADFront());

		G.ShowADFront();
		idle();
		// A failed load still sends 0 on show, the same value a closed interstitial sends.
		assertArrayEquals(new Object[] {0}, sentValues());
	}

	@Test
	public void rewardedVideoTellsTheGameTheRewardWasEarned() throws Exception {
		startGame();
		createAds(true);
		G.LoadVideoAD(0);
		idleUntil(G::isLoadedVideo);

		G.ShowVideoAD(0);
		idleUntil(() -> sentValues().length > 0);
		// 1 is sent when the reward was earned.
		assertArrayEquals(new Object[] {1}, sentValues());
	}

	@Test
	public void rewardedVideoTellsTheGameWhyNothingPlayed() throws Exception {
		startGame();
		createAds(false);
		G.ShowVideoAD(0);
		idle();
		assertFalse(G.isLoadedVideo());

		ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager).setActiveNetworkInfo(null);
		G.ShowVideoAD(0);
		idle();
		// The first show, with placeholder ids and nothing loaded, sends 10. After the active
		// network is removed, the second show sends 100.
		assertArrayEquals(new Object[] {10, 100}, sentValues());
	}

	@Test
	public void secondCreateAdsLetsTheRewardedVideoLoadAgain() throws Exception {
		startGame();
		createAds(true);
		G.LoadVideoAD(0);
		idleUntil(G::isLoadedVideo);

		createAds(true);
		// A second CreateAds clears the loaded flag, and loading works again afterwards.
		assertFalse(G.isLoadedVideo());
		G.LoadVideoAD(0);
		idleUntil(G::isLoadedVideo);
	}

	@Test
	public void bannersShowAndHide() {
		startGame();
		createAds(true);
		BannerAds banners = BannerAds.GetInstance();

		G.ShowBannerAd();
		G.ShowBannerMidAd();
		idle();
		assertEquals(View.VISIBLE, banners.m_adView.getVisibility());
		assertEquals(View.VISIBLE, banners.m_adViewMid.getVisibility());

		G.HideBannerAd();
		G.HideBannerMidAd();
		idle();
		assertEquals(View.GONE, banners.m_adView.getVisibility());
		assertEquals(View.GONE, banners.m_adViewMid.getVisibility());
	}
}
