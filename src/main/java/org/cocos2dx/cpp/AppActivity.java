/*
 * Hosts the native game. On creation it records itself as the main context, gathers device
 * details, builds the main-thread handler that routes each G message code to its G method, runs
 * AppSet's setup and gives GooglePlayGameService the sign-in listener. The lifecycle callbacks
 * resume, pause and destroy the banner ads. The sign-in listener, the two cloud-save methods and G
 * share G.m_iGoogleLoginNext, which names a save or load still waiting for sign-in.
 */
package org.cocos2dx.cpp;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ace.googleplayservice.CompleteListener;
import com.ace.googleplayservice.GooglePlayGameService;
import com.dalrilio.ads.BannerAds;
import com.dalrilio.assist.AppSet;
import com.dalrilio.assist.D;
import com.dalrilio.assist.G;
import com.dalrilio.framework.AppManager;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * The game's activity. The native game's calls to G arrive here as messages on m_NativeHandler,
 * which runs the matching G method on the main thread.
 */
public class AppActivity extends Cocos2dxActivity {
	public static Handler m_NativeHandler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// ResourcesManager and U read the main context that this sets, so it comes before anything
		// that may use them.
		AppManager.SetMainContext(this);
		AppManager.DeviceInfoSet();

		// The handler is bound to the main looper, so every G method below runs on the UI thread
		// whichever thread sent the message. A code with no case is ignored.
		m_NativeHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case G.HANDLER_REQUESTAPPINFO: G._CallAppInfo(); break;
					case G.HANDLER_CALLVIBRATE: G._Vibrate(msg); break;
					case G.HANDLER_CALLSHOWTOAST: G._ShowToast(msg); break;
					case G.HANDLER_CALLMARKETBROWSER: G._CallMarketBrowser(); break;
					case G.HANDLER_CALLMOREPAGE: G._CallMorePage(); break;
					case G.HANDLER_CALLURLBROWSER: G._CallUrlBrowser(msg); break;
					case G.HANDLER_PRIVACYPAGE: G._CallPrivacy(); break;
					case G.HANDLER_APPSHARE: G._CallAppShare(); break;
					case G.HANDLER_APPSHARE_IMAGE: G._CallAppShareWithImage(msg); break;
					case G.HANDLER_APPSHARE_STRING: G._CallAppShareWithString(msg); break;
					case G.HANDLER_AD_CREATE: G._CreateAds(msg); break;
					case G.HANDLER_AD_LOAD_FULL: G._LoadADFront(); break;
					case G.HANDLER_AD_SHOW_FULL: G._ShowADFront(); break;
					case G.HANDLER_AD_LOAD_VIDEO: G._LoadVideoAD(); break;
					case G.HANDLER_AD_SHOW_VIDEO: G._ShowVideoAD(msg); break;
					case G.HANDLER_AD_BANNER_SHOW: G._ShowBannerAd(); break;
					case G.HANDLER_AD_BANNER_HIDE: G._HideBannerAd(); break;
					case G.HANDLER_AD_BANNER_MID_SHOW: G._ShowBannerMidAd(); break;
					case G.HANDLER_AD_BANNER_MID_HIDE: G._HideBannerMidAd(); break;
					case G.HANDLER_GOOGLE_LOGIN: G._GoogleLogin(); break;
					case G.HANDLER_GOOGLE_LOGOUT: G._GoogleLogOut(); break;
					case G.HANDLER_CALLLEADERBOARD: G._CallLeaderBoard(msg); break;
					case G.HANDLER_SENDLEADERBOARD: G._SendLeaderBoard(msg); break;
					case G.HANDLER_CALLACHIEVEMENT: G._CallAchievement(); break;
					case G.HANDLER_SENDACHIEVEMENT: G._SendAchievement(msg); break;
					case G.HANDLER_GOOGLESAVE: G._googleSave(); break;
					case G.HANDLER_GOOGLELOAD: G._googleLoad(); break;
					case G.HANDLER_CALL_NOTICE: G._CallNotice(); break;
					case G.HANDLER_STARTPURCHASE: G._StartPurchase(msg); break;
					case G.HANDLER_SET_CAPTURE_PERMISSION: G._setCapturePermission(); break;
					case G.HANDLER_CALL_CROSS: G._CallCross(msg); break;
					case G.HANDLER_STARTFIREBASE: G._StartFireBase(); break;
					case G.HANDLER_CALL_CROSS_POP: G._CallCrossPop(); break;
				}
			}
		};

		AppSet.GetInstance().onCreate(this);

		// The listener runs on the main thread after each sign-in. A failed sign-in only tells the
		// game and leaves any pending save or load in place for a later success.
		GooglePlayGameService.Init(this, new CompleteListener() {
			@Override
			public void onComplete() {
				if (!GooglePlayGameService.isLogin()) {
					G.failGoogleLogin();
					return;
				}
				G.successGoogleLogin();

				// successGoogleLogin leaves a pending save or load for this listener to run.
				int iNext = G.m_iGoogleLoginNext;
				// The step is cleared before the save or load runs, so each pending step is used
				// at most once.
				G.m_iGoogleLoginNext = G.GOOGLE_LOGIN_NEXT_NONE;
				if (iNext == G.GOOGLE_LOGIN_NEXT_GOOGLE_SAVE)
					GoogleGamesSave();
				else if (iNext == G.GOOGLE_LOGIN_NEXT_GOOGLE_LOAD)
					GoogleGamesLoad();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		BannerAds.GetInstance().resumeBannerAd();
	}

	@Override
	protected void onPause() {
		super.onPause();
		BannerAds.GetInstance().pauseBannerAd();
	}

	@Override
	protected void onDestroy() {
		// The banners are torn down and the main context released before the activity itself is
		// destroyed. BridgeTest expects GetMainContext to be null afterwards.
		BannerAds.GetInstance().detroyBannerAd();
		AppManager.Destroy();
		super.onDestroy();
	}

	/**
	 * Saves the game's save file (D.BUILD.GAME_SAVE_FILE in the engine's writable folder) as the
	 * snapshot of that name. Without the file, or when the save fails, the game gets -100.
	 */
	public void GoogleGamesSave() {
		File file = new File(getFilesDir(), D.BUILD.GAME_SAVE_FILE);
		// The buffer is sized to the file's length. A missing file has length 0, and opening it
		// throws, which falls through to the -100 report.
		byte[] data = new byte[(int) file.length()];
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			in.readFully(data);
			// Returning here is the only way to skip the -100 report. A false from SaveSnapshot,
			// as when signed out, also reports -100.
			if (GooglePlayGameService.SaveSnapshot(D.BUILD.GAME_SAVE_FILE, data)) return;
		} catch (Exception e) {
			e.printStackTrace();
		}
		G.nativeOnSendIntValue(-100);
	}

	/**
	 * Hands the saved snapshot to the game, or -100 when there is none.
	 */
	public void GoogleGamesLoad() {
		byte[] data = GooglePlayGameService.LoadSnapshot(D.BUILD.GAME_SAVE_FILE);
		if (data == null) {
			G.nativeOnSendIntValue(-100);
			return;
		}
		// The snapshot bytes go to the game as they are. PlayGamesTest checks that they equal the
		// file that was saved.
		G.nativeCallLoadGoogle(data);
	}
}
