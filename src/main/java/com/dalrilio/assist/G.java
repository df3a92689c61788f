/*
 * Connects the native game code with Android services: sharing, browser pages, vibration, toasts,
 * ads, Google Play Games, notices and Firebase. Most public methods only wrap a request in a
 * Message whose what is one of the HANDLER_ codes and send it to AppActivity.m_NativeHandler, so
 * the work runs later on that handler's looper thread. The underscore-prefixed methods with
 * matching names take such a Message, or act directly, and carry out the request. Results go back
 * through the native methods, mostly nativeOnSendIntValue. The shared field m_iGoogleLoginNext
 * records which Play Games action to resume once a login started here finishes, and
 * successGoogleLogin and failGoogleLogin consume it.
 */
package com.dalrilio.assist;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.os.Vibrator;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.ace.googleplayservice.CompleteListener;
import com.ace.googleplayservice.GooglePlayGameService;
import com.buzzpowder.word_connect.R;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.dalrilio.ads.Ads;
import com.dalrilio.ads.BannerAds;
import com.dalrilio.ads.InterstitalAdsListener;
import com.dalrilio.ads.InterstitialAds;
import com.dalrilio.ads.VideoAds;
import com.dalrilio.ads.VideoAdsListener;
import com.dalrilio.framework.AppManager;

import java.io.File;

import org.cocos2dx.cpp.AppActivity;

public final class G {
	/**
	 * Each HANDLER_ value becomes the what of one kind of Message, so every code must stay unique
	 * for the handler to tell requests apart.
	 */
	public static final int HANDLER_REQUESTAPPINFO = 0;				// 앱 정보 요청
	public static final int HANDLER_CALLVIBRATE = 1;				// 앱 진동 동작
	public static final int HANDLER_CALLSHOWTOAST = 2;				// 토스트 메세지 출력
	public static final int HANDLER_CALLMARKETBROWSER = 3;			// 구글 스토어 리뷰 페이지 호출
	public static final int HANDLER_CALLMOREPAGE = 4;				// 구글 스토어 페이지 호출
	public static final int HANDLER_CALLURLBROWSER = 5;				// URL 브라우저 호출
	public static final int HANDLER_PRIVACYPAGE = 6;				// 자사 앱 개인 정보 페이지 호출
	public static final int HANDLER_APPSHARE = 7;					// 앱 공유
	public static final int HANDLER_APPSHARE_IMAGE = 8;				// 자사 캡쳐 데이터 전송
	public static final int HANDLER_APPSHARE_STRING = 9;			// 문자열 공유
	public static final int HANDLER_AD_CREATE = 10;					// 광고 생성
	public static final int HANDLER_AD_LOAD_FULL = 11;				// 풀광고 로드
	public static final int HANDLER_AD_SHOW_FULL = 12;				// 풀광고 출력
	public static final int HANDLER_AD_LOAD_VIDEO = 13;				// 비디오광고 로드
	public static final int HANDLER_AD_SHOW_VIDEO = 14;				// 비디오광고 출력
	public static final int HANDLER_AD_BANNER_SHOW = 15;			// 배너광고 출력
	public static final int HANDLER_AD_BANNER_HIDE = 16;			// 배너광고 숨기기
	public static final int HANDLER_AD_BANNER_MID_SHOW = 17;		// 중간배너광고 출력
	public static final int HANDLER_AD_BANNER_MID_HIDE = 18;		// 중간배너광고 숨기기

	public static final int HANDLER_GOOGLE_LOGIN = 19;				// GAME SAVE LOGIN
	public static final int HANDLER_GOOGLE_LOGOUT = 20;				// GAME SAVE LOGOUT

	public static final int HANDLER_CALLLEADERBOARD = 21;			// LEADERBOARD
	public static final int HANDLER_SENDLEADERBOARD = 22;			// LEADERBOARD

	public static final int HANDLER_CALLACHIEVEMENT = 23;			// ACHIEVEMENT
	public static final int HANDLER_SENDACHIEVEMENT	= 24;			// ACHIEVEMENT

	public static final int HANDLER_GOOGLESAVE = 25;				// GAME SAVE
	public static final int HANDLER_GOOGLELOAD = 26;				// GAME SAVE

	public static final int HANDLER_CALL_NOTICE = 27;				// NOTICE
	public static final int HANDLER_STARTPURCHASE = 28;				// PURCHASE

	public static final int HANDLER_SET_CAPTURE_PERMISSION = 29;

	public static final int HANDLER_CALL_BOOK_AD = 30;				// BOOK ADD EVENT
	public static final int HANDLER_CALL_CROSS = 31;				// CALL CROSS

	public static final int HANDLER_STARTFIREBASE = 32;				// START FIREBASE
	public static final int HANDLER_CALL_CROSS_POP = 33;	// CALL CROSS POP

	/**
	 * These values are stored in m_iGoogleLoginNext: 0 to 49 are single leaderboard indices from
	 * CallLeaderBoard, 100 asks for every leaderboard, 101 to 103 resume achievements, save or
	 * load, and -1 means nothing is pending.
	 */
	public final static int GOOGLE_LOGIN_NEXT_LEADER = 100;
	public final static int GOOGLE_LOGIN_NEXT_LEADER_MAX = 50;					// 리더보드 최대치
	public final static int GOOGLE_LOGIN_NEXT_ACHIEVE = 101;
	public final static int GOOGLE_LOGIN_NEXT_GOOGLE_SAVE = 102;
	public final static int GOOGLE_LOGIN_NEXT_GOOGLE_LOAD = 103;
	public final static int GOOGLE_LOGIN_NEXT_NONE = -1;
	
	/**
	 * Pending action after login. _CallLeaderBoard, _googleSave, _googleLoad and _CallAchievement
	 * set it before starting a login. openLeaderBoard, openAchievement, successGoogleLogin and
	 * failGoogleLogin reset it to -1.
	 */
	public static int	m_iGoogleLoginNext = GOOGLE_LOGIN_NEXT_NONE;
	
	/*	NATIVE FUNCTIONS
	 * 
	 */
	public static native void	nativeCallAppInfo(String sPayload, String sMarketCode, String sVersionCode, String sVersionName, String sCash, String sModelName, int iCountry, int iLang);
	/**
	 * The game declares these natives. nativeOnSendIntValue is the one integer reply channel,
	 * shared by interstitial closes, video results and the -100 login failure, so the game must
	 * know which request is outstanding.
	 */
	public static native void	nativeCallLoadGoogle(byte[] pData);
	public static native void	nativeAchieveSyncComplete(int iIndex, int iUnLock);
	public static native int	nativeGetIntValue(int iType);
	public static native long	nativeGetInt64Value(int iType);
	public static native String	nativeGetStringValue(int iType);
	public static native void	nativeAppFinish();
	public static native void	nativeEndPurchase(int iType, int iValue, String sParam, boolean bSuccess);
	public static native void	nativeGoogleLoginSuccess();
	public static native void	nativeOnSendIntValue(int iValue);

	/*
	 * 결재 시작 ( 항상 실패로 처리한다. )
	 */
	public static void StartPurchase( int iPurchaseIndex )
	{
		// The requested index is not read; every purchase ends in the same failure report that
		// EndPurchaseFail sends.
		EndPurchaseFail();
	}

	/*
	 * 결재 종료(fail)
	 */
	public static void EndPurchaseFail()
	{
		// The failure reaches the game as type 0, value -1, param "0" and success false, on a new
		// thread, so the caller returns before the native side hears of it.
		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				nativeEndPurchase(0, -1, "0", false);
			}
		};
		
		new Thread(runnable).start();
	}

	public static void EndPurchase()
	{
	}

	public static void _StartPurchase( Message msg )
	{
	}

	public static void
	CallAppInfo()
	{
		
		// Runs on the caller's thread and reports app id, market code, version code and name,
		// device model, country and language in one call.
		nativeCallAppInfo( D.BUILD.APPID, D.GetMarketCode(), D.GetVersionCode(), 
			D.GetVersionString(), "000", AppManager.MODEL, U.GetInstance().getCountry(), U.GetInstance().getLanguage()	);
	}
	
	public static void
	_CallAppInfo()
	{		
		Runnable runnable = new Runnable()
		{
			@Override
			public void run()
			{	
				// Runs on a new thread and passes "000" as sCash, as CallAppInfo does.
				nativeCallAppInfo( D.BUILD.APPID, D.GetMarketCode(), D.GetVersionCode(), 
							D.GetVersionString(), "000", AppManager.MODEL, U.GetInstance().getCountry(), U.GetInstance().getLanguage()	);
			}
		};
		
		// Because the report runs on its own thread, the caller cannot rely on the game having the
		// app info when this returns.
		new Thread(runnable).start();
	}
	
	public static void 
	NativeAppFinishCall()
	{		
		Runnable runnable = new Runnable()
		{
			@Override
			public void run()
			{	
				nativeAppFinish();
			}
		};
		
		// nativeAppFinish runs on a separate thread, so the calling thread is not held while the
		// game shuts down.
		new Thread(runnable).start();
	}

	public static void
	Vibrate(int	iTime)
	{
		Message msg = new Message();
		
		msg.what = HANDLER_CALLVIBRATE;
		// The duration is boxed as an Integer, and _Vibrate casts it back, so obj must stay an
		// Integer or the cast throws ClassCastException.
		msg.obj = iTime;
		
		// sendMessage only queues the request; the vibration happens when the handler processes
		// it.
		AppActivity.m_NativeHandler.sendMessage(msg);
	}
	
	public static void
	_Vibrate(Message	msg)
	{	
		Vibrator vibrator = (Vibrator) AppManager.GetMainContext().getSystemService(
				Context.VIBRATOR_SERVICE);
		// Vibrates for the duration that Vibrate sent, in ms.
		vibrator.vibrate((Integer)msg.obj);
	}
	
	/*
	 *	ToastMessage
	 */
	public static void
	ShowToast(String sMessage)
	{
		Message msg = new Message();
		
		msg.what = HANDLER_CALLSHOWTOAST;
		msg.obj = sMessage;
		
		AppActivity.m_NativeHandler.sendMessage(msg);		
	}	
	
	public static void 
	_ShowToast(Message	msg)
	{		
		// obj holds the String queued by ShowToast.
		String sMsg = (String)msg.obj;
				
		U.GetInstance().ToastMessage(sMsg);		
	}
	
	/*
	 * MARKET
	 */
	public static void 
	CallMarketBrowser()
	{
		Message msg = new Message();
		
		msg.what = HANDLER_CALLMARKETBROWSER;

		AppActivity.m_NativeHandler.sendMessage(msg);
	}
	
	public static void 
	_CallMarketBrowser()
	{
		// The review address comes from D, and U opens it in a web browser.
		U.GetInstance().CallWebBrowser( D.GetReviewURL() );
	}
			
	/*
	 * MORE
	 */
	public static void 
	CallMorePage()
	{
		Message msg = new Message();
		
		msg.what = HANDLER_CALLMOREPAGE;

		AppActivity.m_NativeHandler.sendMessage(msg);
	}
	
	public static void 
	_CallMorePage()
	{
		// Same browser path as the review page, but with the market address from D.
		U.GetInstance().CallWebBrowser( D.GetMarketUrl() );
	}
	
	/*
	 * URL
	 */
	public static void 
	CallUrlBrowser(String  sUrl)
	{
		Message msg = new Message();
		
		msg.what = HANDLER_CALLURLBROWSER;
		msg.obj = sUrl;

		AppActivity.m_NativeHandler.sendMessage(msg);		
	}
	
	public static void 
	_CallUrlBrowser(Message	msg)
	{
		String sUrl = (String)msg.obj;

		// The URL is passed through unchanged; U handles opening it.
		U.GetInstance().CallWebBrowser( sUrl );
	}

	/*
	 * Privacy
	 */
	public static void
	CallPrivacy()
	{
		Message msg = new Message();
		
		msg.what = HANDLER_PRIVACYPAGE;

		AppActivity.m_NativeHandler.sendMessage(msg);		
	}
	
	public static void 
	_CallPrivacy()
	{
		// Opens a fixed privacy page through the same browser helper as the other page calls.
		U.GetInstance().CallWebBrowser( "https://privacy-policy.example/" );
	}
	
	/*
	 * share
	 */

	 public static void
	 CallAppShare()
	 {
		 Message msg = new Message();

		 msg.what = HANDLER_APPSHARE;

		 // 메인 스레드에 전달
		 AppActivity.m_NativeHandler.sendMessage(msg);
	 }

	 public static void
	 _CallAppShare()
	 {
		 // The shared text is the share message resource, a newline and the share URL from D.
		 String  sSubject = AppManager.GetMainActivity().getResources().getString( R.string.app_share_msg );
		 String  sMsg = sSubject + "\n" + D.GetShareURL();
		  	sendAppShare( sMsg );
	 	}

	public static void
	CallAppShareWithImage( String sImagePath){
		Message msg = new Message();

		msg.what = HANDLER_APPSHARE_IMAGE;
		msg.obj = sImagePath;

		AppActivity.m_NativeHandler.sendMessage(msg);

	}

	public static void
	_CallAppShareWithImage( Message msg )
	{
		String strSubject = AppManager.GetMainActivity().getResources().getString( R.string.app_share_msg );
		// The app name in square brackets, for example "[Name]", is used both as the subject extra
		// and as the chooser title.
		String strTitle = "[" + AppManager.GetMainActivity().getResources().getString( R.string.app_name ) + "]";
		String strMsg = strSubject + "\n" + D.GetShareURL();
		Intent intent = new Intent(Intent.ACTION_SEND);

		String share_image = (String)msg.obj;
		File file = new File (share_image);

		// A path that does not exist is only logged; no chooser opens and the game gets no reply.
		if (!file.exists()) {
			Log.d("share image dalrilio", "no share image file");
			return;
		}

		// FileProvider.getUriForFile needs this authority to match a provider declared in the
		// manifest and the file to lie under that provider's configured paths, otherwise it throws
		// IllegalArgumentException.
		Uri uri = FileProvider.getUriForFile(AppManager.GetMainContext(), "com.buzzpowder.word_connect.fileprovider", file);

		intent.putExtra(Intent.EXTRA_SUBJECT, strTitle); // 제목
		intent.putExtra(Intent.EXTRA_TEXT, strMsg); // 본문
		intent.putExtra(Intent.EXTRA_STREAM, uri);
		// The MIME type is image/jpeg for every path passed in.
		intent.setType("image/jpeg"); // 타입
		AppManager.GetMainActivity().startActivity(Intent.createChooser(intent, strTitle));

	}

	/**
	 * Picks external storage when it is mounted and the system root directory otherwise, appends
	 * the app folder, creates it if missing, and returns the path with a trailing slash.
	 */
	private static String getExternalPath() {
		String state = Environment.getExternalStorageState();
		File dir;
		if (!state.equals(Environment.MEDIA_MOUNTED))
			dir = Environment.getRootDirectory();
		else
			dir = Environment.getExternalStorageDirectory();
		String path = dir.getAbsolutePath() + "/com.buzzpowder.word_connect/";
		 dir = new File(path);
		 if(!dir.exists())
			 dir.mkdirs();
		return path;
	}

	/**
	 * Returns the app cache directory as an absolute path without a trailing slash, so callers
	 * must add the separator before a file name.
	 */
	private static String getSharedPath() {
		File dir;
		dir = AppManager.GetMainContext().getCacheDir();
		if(!dir.exists())
			dir.mkdirs();
		return dir.getAbsolutePath();
	}

	public static void
	CallAppShareWithString( String sData )
	{
		Message msg = new Message();
		
		msg.what = HANDLER_APPSHARE_STRING;
		msg.obj = sData;

		AppActivity.m_NativeHandler.sendMessage(msg);		
	}
	
	public static void
	_CallAppShareWithString( Message msg )
	{
		String  sSubject = AppManager.GetMainActivity().getResources().getString( R.string.app_share_msg );
		
		// A blank line separates the share message from the caller's text; obj is joined by string
		// conversion.
		sendAppShare( sSubject + "\n\n"+ msg.obj );
	}
	
	private static void
	sendAppShare(String sMessage)
	{
		// The app's name becomes the chooser title.
		String sAppName = AppManager.GetMainActivity().getResources().getString( R.string.app_name );
		// The text goes out as a plain-text ACTION_SEND through a chooser titled with the app
		// name.
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_SEND);
		intent.putExtra(Intent.EXTRA_TEXT, sMessage );
		intent.setType("text/plain");

	    AppManager.GetMainActivity().startActivity( Intent.createChooser(intent, sAppName) );
	}
		
	/*
	 * CAPTURE PERMISSION
	 */

	public static boolean isCapturePermission() { return AppManager.isPermissionCheck(); }

	public static void
	setCapturePermission() {
		Message msg = new Message();

		msg.what = HANDLER_SET_CAPTURE_PERMISSION;

		AppActivity.m_NativeHandler.sendMessage(msg);		
	}
	
	public static void 
	_setCapturePermission()
	{
		// Records the capture permission in AppManager, which isCapturePermission later reads.
		AppManager.setPermissionCheck();
	}
	
	/*
	 * AD CREATE
	 */
	public static void 
	CreateAds( int	adConfig_1 )
	{
		Message msg = new Message();
		
		msg.what = HANDLER_AD_CREATE;
 		// The config value is boxed into obj before the request is queued.
 		msg.obj = adConfig_1;

		AppActivity.m_NativeHandler.sendMessage(msg);		
	}
		
	public static void 
	_CreateAds( Message	msg )
	{
		// Ad setup receives the main activity from AppManager.
		Ads.GetInstance().onCreate( AppManager.GetMainActivity() );
	}
	
	/*
	 * AD FRONT
	 */
	public static void 
	LoadADFront()
	{
		Message msg = new Message();
		
		msg.what = HANDLER_AD_LOAD_FULL;

		AppActivity.m_NativeHandler.sendMessage(msg);		
	}
		
	public static void 
	_LoadADFront()
	{
		int	iGroupID = nativeGetIntValue(1313);
		
		// Starts loading an interstitial; isADFront later reports whether one is ready.
		InterstitialAds.GetInstance().LoadAD();
	}

	
	public static void 
	ShowADFront()
	{
		Message msg = new Message();
		
		msg.what = HANDLER_AD_SHOW_FULL;

		AppActivity.m_NativeHandler.sendMessage(msg);		
	}

	public static void 
	_ShowADFront()
	{
		// When the interstitial closes, the game receives 0 on the shared reply channel.
		InterstitialAds.GetInstance().ShowAD( new InterstitalAdsListener() {
			@Override
			public void onClosed() {
				nativeOnSendIntValue(0);
			}
		});
	}
		
	public static boolean 
	isADFront()
	{
		// Runs on the caller's thread and reads the ad state directly instead of going through the
		// handler.
		return InterstitialAds.GetInstance().isLoadedAds();
	}
		
	/*
	 * AD VIDEO
	 */
	public static void 
	ShowVideoAD( int iAdsType )
	{
		Message msg = new Message();
		
		msg.what = HANDLER_AD_SHOW_VIDEO;
		msg.obj = iAdsType;

		AppActivity.m_NativeHandler.sendMessage(msg);		
	}

	public static void 
	_ShowVideoAD( Message msg )
	{
		// The game hears 1 when the reward was earned and 0 when not; when Play shows nothing it
		// hears Play's result instead: 10 with no ad loaded, 100 offline.
		int iResult = VideoAds.GetInstance().Play( (Integer)msg.obj, new VideoAdsListener() {
			@Override
			public void onVideoView(boolean bFullyWatched) {
				nativeOnSendIntValue( bFullyWatched ? 1 : 0 );
			}
		});

		// A zero result means the ad started and the listener will report later; any nonzero
		// result is forwarded at once.
		if( iResult != 0 )
			nativeOnSendIntValue( iResult );
	}
	
	public static void 
	LoadVideoAD( int iAdsType )
	{
		Message msg = new Message();
		
		msg.what = HANDLER_AD_LOAD_VIDEO;
		msg.obj = iAdsType;

		AppActivity.m_NativeHandler.sendMessage(msg);		
	}

	public static void 
	_LoadVideoAD()
	{
		// Loads a video ad through VideoAds; isLoadedVideo reports when it is ready.
		VideoAds.GetInstance().LoadVideoAD();
	}
		
	public static boolean
	isLoadedVideo()
	{
		// Read directly on the caller's thread, like isADFront.
		return VideoAds.GetInstance().isLoadedVideo();
	}
	
	/*
	 * AD BANNER
	 */
	public static void
	ShowBannerAd()
	{
		Message msg = new Message();
		
		msg.what = HANDLER_AD_BANNER_SHOW;

		AppActivity.m_NativeHandler.sendMessage(msg);		
	}
	
	public static void 
	_ShowBannerAd()
	{
		// Banner show and hide, and the mid-banner pair below, each pass straight to BannerAds on
		// the handler's thread.
		BannerAds.GetInstance().showBannerAd();
	}
	
	public static void 
	HideBannerAd()
	{
		Message msg = new Message();
		
		msg.what = HANDLER_AD_BANNER_HIDE;

		AppActivity.m_NativeHandler.sendMessage(msg);		
	}
	
	public static void 
	_HideBannerAd()
	{
		BannerAds.GetInstance().hideBannerAd();
	}
	
	/*
	 * AD BANNER MID
	 */
	public static void
	ShowBannerMidAd()
	{
		Message msg = new Message();
		
		msg.what = HANDLER_AD_BANNER_MID_SHOW;

		AppActivity.m_NativeHandler.sendMessage(msg);		
	}
	
	public static void 
	_ShowBannerMidAd()
	{
		BannerAds.GetInstance().showBannerMidAd();
	}
	
	public static void 
	HideBannerMidAd()
	{
		Message msg = new Message();
		
		msg.what = HANDLER_AD_BANNER_MID_HIDE;

		AppActivity.m_NativeHandler.sendMessage(msg);		
	}
	
	public static void 
	_HideBannerMidAd()
	{
		BannerAds.GetInstance().hideBannerMidAd();
	}

	/*
	 * NOTICE
	 */
	public static void
	CallNotice()
	{
		Message msg = new Message();
		
		msg.what = HANDLER_CALL_NOTICE;

		AppActivity.m_NativeHandler.sendMessage(msg);		
	}
	
	public static void 
	_CallNotice()
	{
		// Passes the request to AppSet's notice routine.
		AppSet.GetInstance().fn_공지사항보기();
	}


	/*
	 * CROSS
	 */
	public static void CallCross( int iID )
	{
	}

	public static void _CallCross( Message msg )
	{
	}

	public static void CallCrossPop()
	{
		Message msg = new Message();

		msg.what = HANDLER_CALL_CROSS_POP;

		AppActivity.m_NativeHandler.sendMessage(msg);
	}

	public static void _CallCrossPop()
	{
		// The cross popup itself is AppSet's job; this only forwards the request on the handler's
		// thread.
		AppSet.GetInstance().showCross();
	}

	public static int GetCrossID()
	{
		// Read synchronously from AppSet without queueing a message.
		return AppSet.GetInstance().GetCrossID();
	}

	/*
	 *  Google Game Save
	 */
	
	public static void
	GoogleLogin()
	{
		Message msg = new Message();

		msg.what = HANDLER_GOOGLE_LOGIN;

		AppActivity.m_NativeHandler.sendMessage( msg );
	}
	
	public static void
	_GoogleLogin()
	{
		// Starts a login only when not logged in. m_iGoogleLoginNext is not set here, so a later
		// success acts on whatever value is already pending.
		if( !GooglePlayGameService.isLogin() )
			GooglePlayGameService.Login();
	}

	public static void
	GoogleLogOut()
	{
		Message msg = new Message();

		msg.what = HANDLER_GOOGLE_LOGOUT;

		AppActivity.m_NativeHandler.sendMessage( msg );
	}
	
	public static void
	_GoogleLogOut()
	{
		// Logs out only when a session exists, so a second request does nothing.
		if( GooglePlayGameService.isLogin() )
			GooglePlayGameService.LogOut();
	}

	public static boolean
	isGoogleLogin()
	{
		if( GooglePlayGameService.isLogin() )
		{
			return true;
		}

		return false;
	}

	/**
	 * The game hears about the login first, then the pending action runs. Example: with value 3
	 * the default branch matches because 0 <= 3 <= 100, openLeaderBoard shows board 3, and the
	 * field returns to -1.
	 */
	public static void
	successGoogleLogin()
	{
		// JNI CALL
		nativeGoogleLoginSuccess();

		// INTENT CALL
		switch (m_iGoogleLoginNext) {
			case GOOGLE_LOGIN_NEXT_ACHIEVE:
				openAchievement();
				break;
			// Save and load return before the reset at the end, so the field still holds 102 or
			// 103 after this method.
			case GOOGLE_LOGIN_NEXT_GOOGLE_SAVE:
				return;
			case GOOGLE_LOGIN_NEXT_GOOGLE_LOAD:
				return;
			default:
				// Values 50 to 99 also reach openLeaderBoard, which shows nothing for them but
				// still clears the field.
				if (m_iGoogleLoginNext >= 0 && m_iGoogleLoginNext <= GOOGLE_LOGIN_NEXT_LEADER) {
					openLeaderBoard();
				}
				break;
		}
		m_iGoogleLoginNext = GOOGLE_LOGIN_NEXT_NONE;
	}
	
	public static void
	failGoogleLogin()
	{
		// Only a pending save or load tells the game about the failure, with -100; pending
		// leaderboards or achievements are dropped without a reply.
		switch(m_iGoogleLoginNext) {
			case GOOGLE_LOGIN_NEXT_GOOGLE_SAVE:
			case GOOGLE_LOGIN_NEXT_GOOGLE_LOAD:
				nativeOnSendIntValue(-100);
				break;
		}
		m_iGoogleLoginNext = GOOGLE_LOGIN_NEXT_NONE;

	}

	/*
	 *  LEADER BOARD
	 */
	public static void
	CallLeaderBoard(int iIndex)
	{
		Message msg = new Message();

		msg.what = HANDLER_CALLLEADERBOARD;
		msg.obj = iIndex;

		AppActivity.m_NativeHandler.sendMessage(msg);
	}

	public static void
	_CallLeaderBoard(Message msg)
	{
		// The index is stored before logging in so that successGoogleLogin can open the same board
		// once login completes.
		m_iGoogleLoginNext = (Integer)msg.obj;
		if( !GooglePlayGameService.isLogin() )
		{
			GooglePlayGameService.Login();
		}
		else
		{
			openLeaderBoard();
		}
	}

	public static void
	openLeaderBoard() {
		// Example: 100 shows every board, 7 shows D.GetLeaderBoardID(7), and 60 shows nothing. The
		// field resets to -1 in every case.
		if (m_iGoogleLoginNext == GOOGLE_LOGIN_NEXT_LEADER) { // 모든 리더보드
			GooglePlayGameService.ShowLeaderBoard();
		} else if( m_iGoogleLoginNext >= 0 && m_iGoogleLoginNext < GOOGLE_LOGIN_NEXT_LEADER_MAX ) {
			GooglePlayGameService.ShowLeaderBoard(D.GetLeaderBoardID(m_iGoogleLoginNext));
		}
		m_iGoogleLoginNext = GOOGLE_LOGIN_NEXT_NONE;
	}

	/**
	 * Bundles index and score because Message.obj carries a single object.
	 */
	static class SendLeaderBoardMessage
	{
		public int		iIndex;
		public long		llScore;
		
		public SendLeaderBoardMessage(int _iIndex,  long _llScore)
		{
			iIndex = _iIndex;
			llScore = _llScore;
		}
	}

	public static void
	SendLeaderBoard(int iIndex,  long llScore) {
		Message msg = new Message();
		
		msg.what = HANDLER_SENDLEADERBOARD;
		msg.obj = new SendLeaderBoardMessage(iIndex, llScore);

		AppActivity.m_NativeHandler.sendMessage(msg);
	}

	public static void
	_SendLeaderBoard(Message msg)
	{
		// When not logged in, the score is dropped and no login is started, unlike
		// CallLeaderBoard.
		if( GooglePlayGameService.isLogin() )
		{
			SendLeaderBoardMessage	sdMsg = (SendLeaderBoardMessage)msg.obj;
			int			iIndex = sdMsg.iIndex;
			long		llScore = sdMsg.llScore;

			String sLeaderBoardID = D.GetLeaderBoardID( iIndex );

			// Indices that D maps to a null or empty id are skipped.
			if( sLeaderBoardID != null && !sLeaderBoardID.isEmpty() )
        		GooglePlayGameService.RegisterLeaderBoardScore( sLeaderBoardID, llScore );
		}
	}

	/*
	 * Google Game Save & Load
	 */
	 public static void
	 googleSave()
	{
		 Message msg = new Message();

		 msg.what = HANDLER_GOOGLESAVE;

		 AppActivity.m_NativeHandler.sendMessage(msg);
	 }

	 public static void
	 _googleSave()
	 {
		 // The flag is set first so a login started here can resume the save. When already logged
		 // in it is cleared and the save runs right away.
		 m_iGoogleLoginNext = GOOGLE_LOGIN_NEXT_GOOGLE_SAVE;
		 if( !GooglePlayGameService.isLogin() )
		 {
			 GooglePlayGameService.Login();
		 }
		 else
		 {
			 m_iGoogleLoginNext = GOOGLE_LOGIN_NEXT_NONE;
			 AppManager.GetMainActivity().GoogleGamesSave();
		 }
	 }

	public static void
	googleLoad()
	{
		Message msg = new Message();

		msg.what = HANDLER_GOOGLELOAD;

		AppActivity.m_NativeHandler.sendMessage(msg);
	}

	public static void
	_googleLoad()
	{
		// Mirrors _googleSave: a pending load survives the login, otherwise the load starts
		// immediately.
		m_iGoogleLoginNext = GOOGLE_LOGIN_NEXT_GOOGLE_LOAD;
		if( !GooglePlayGameService.isLogin() )
		{
			GooglePlayGameService.Login();
		}
		else
		{
			m_iGoogleLoginNext = GOOGLE_LOGIN_NEXT_NONE;
			AppManager.GetMainActivity().GoogleGamesLoad();
		}
	}

	/*
	 * ACHIEVEMENT
	 */
	 public static void
	 CallAchievement()
	 {
		 Message msg = new Message();

		 msg.what = HANDLER_CALLACHIEVEMENT;

		 AppActivity.m_NativeHandler.sendMessage(msg);
	 }

	 public static void
	 _CallAchievement()
	 {
		 // Like the save path, the request is marked pending first, and openAchievement clears it
		 // after showing the list.
		 m_iGoogleLoginNext = GOOGLE_LOGIN_NEXT_ACHIEVE;
		 if( !GooglePlayGameService.isLogin() )
			 GooglePlayGameService.Login();
		 else
			 openAchievement();
	 }

	public static void
	openAchievement() {
		GooglePlayGameService.ShowAchievement();
		m_iGoogleLoginNext = GOOGLE_LOGIN_NEXT_NONE;
	}
	 
	/**
	 * Carries index and value together in the single msg.obj.
	 */
	static class SendAchievementMessage
	{
		public int		iIndex;
		public int		iValue;
		
		public SendAchievementMessage( int _iIndex, int _iValue )
		{
			iIndex = _iIndex;
			iValue = _iValue;
		}
	}
	 
	 public static void
	 SendAchievement( int  iIndex, int  iValue )
	 {
		 Message msg = new Message();

		 msg.what = HANDLER_SENDACHIEVEMENT;
		 msg.obj = new SendAchievementMessage( iIndex, iValue );

		 AppActivity.m_NativeHandler.sendMessage( msg );
		 
	 }
	 
	 public static void
	 _SendAchievement( Message msg )
	 {
		 if( GooglePlayGameService.isLogin() )
		 {
			 SendAchievementMessage	sdMsg = (SendAchievementMessage)msg.obj;
			 int		iIndex = sdMsg.iIndex;
			 int		iValue = sdMsg.iValue;
			 
			 // iIndex must fall within D.achieveList; an out-of-range index throws
			 // ArrayIndexOutOfBoundsException while the handler processes the message.
			 String		sAchieveID = D.achieveList[iIndex].sAchieveId;
			 boolean	bUnlock = D.achieveList[iIndex].bUnlock;
			 
			 if( sAchieveID == null || sAchieveID.isEmpty() )
				 return;
			 
			 // Entries flagged bUnlock are unlocked outright and do not read iValue; other entries
			 // pass iValue as the step amount.
			 if( bUnlock )
				 GooglePlayGameService.RegisterAchievementUnlock( sAchieveID );
			 else
				 GooglePlayGameService.RegisterAchievementStep( sAchieveID, iValue );
		 }
	 }
	 
	 public static void
	 SyncAchievementSteps()
	 {
			 // Achievement state is loaded without checking login first, and the game hears
			 // nothing until onComplete runs.
			 GooglePlayGameService.LoadAchievements(new CompleteListener() {
				
				@Override
				public void onComplete() {
					// Walks every entry of D.achieveList.
					for( int i=0; i< D.achieveList.length; ++i )
					{
						String sAchieveID = D.achieveList[i].sAchieveId;
						int	iUnlockState = GooglePlayGameService.GetCurrentUnlockState( sAchieveID, false ) ? 1 : 0;
						
						// Each index gets 1 when unlocked and 0 otherwise. Example: with three
						// entries the game receives (0,a), (1,b), (2,c) and then (-1,0).
						nativeAchieveSyncComplete( i, iUnlockState );
					}
					
					// Index -1 tells the game that every entry has been reported.
					nativeAchieveSyncComplete( -1, 0 );
				}
			});			 
	 }
	 
	 /*
	  * FIRE BASE
	  */

	 public static void
	 StartFireBase()
	 {
		 Message msg = new Message();

		 msg.what = HANDLER_STARTFIREBASE;

		 AppActivity.m_NativeHandler.sendMessage(msg);
	 }

	public static void
	_StartFireBase() {
		// Firebase must be initialized with the main context before Analytics and Messaging are
		// used below.
		FirebaseApp.initializeApp(AppManager.GetMainContext());

		FirebaseAnalytics.getInstance(AppManager.GetMainContext()).setAnalyticsCollectionEnabled(true);

		// The token request and auto-init run on the UI thread of the main activity, not on the
		// handler's thread.
		AppManager.GetMainActivity().runOnUiThread( new Runnable() {

			@Override
			public void run() {

				FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new OnCompleteListener<String>() {
					@Override
					public void onComplete(Task<String> task) {
						// A failed token fetch returns silently; on success only the arrival is
						// logged, not the token itself.
						if (!task.isSuccessful()) {
							return;
						}

						Log.d("FCM", "FCM token : ===============> received");

					}
				});

				// Runs right after the token request is made, without waiting for its result.
				runtimeEnableAutoInit();
			}
		});
	}

	public static void
	runtimeEnableAutoInit() {
		// Turns on automatic messaging initialization, then logs a "Session_start" event with no
		// parameters.
		FirebaseMessaging.getInstance().setAutoInitEnabled(true);

		FirebaseAnalytics.getInstance(AppManager.GetMainContext()).logEvent("Session_start", null);
	}
}
