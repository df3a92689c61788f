/*
 * Checks the G bridge calls that need neither ads nor the sign-in service. Each test starts the
 * activity, calls G as the native game would and idles the main looper so AppActivity's handler
 * runs. It then reads what the Robolectric shadows or the recorded native calls show. Expected
 * values such as the app info values, the share texts and the provider URI come from the app's
 * build settings and resources.
 */
package com.dalrilio.assist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Vibrator;

import com.dalrilio.framework.AppManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs 1 to 7, 14, 19 and 20: the start and the bridge calls that need no ad or game service. */
public class BridgeTest extends GameTestBase {

	@Test
	public void startSetsUpTheGameAndFetchesSettings() throws Exception {
		// The body is served so the test can see that starting the activity fetches the notice
		// settings.
		serve("/notice", "{노출}1{/노출}{제목}Hello{/제목}");
		startGame();

		assertSame(activity, AppManager.GetMainActivity());
		assertNotNull(AppManager.MODEL);
		// The screen figures must be filled and no wider than they are tall.
		assertTrue(AppManager.LCD_WIDTH > 0 && AppManager.LCD_WIDTH <= AppManager.LCD_HEIGHT);
		assertNotNull(org.cocos2dx.cpp.AppActivity.m_NativeHandler);
		idleUntil(() -> "Hello".equals(AppSet.GetInstance().title));

		// Destroying the activity must release the main context.
		controller.pause().stop().destroy();
		assertNull(AppManager.GetMainContext());
	}

	@Test
	public void appInfoReachesTheGameWithCashAsString() throws Exception {
		startGame();
		G.CallAppInfo();
		// The first call was recorded without any idle, so CallAppInfo answers directly. The
		// message sent here goes through the handler and gives a second, identical call.
		org.cocos2dx.cpp.AppActivity.m_NativeHandler.sendEmptyMessage(G.HANDLER_REQUESTAPPINFO);

		// The values mix strings and ints, so assertArrayEquals also checks each value's boxed
		// type.
		Object[] expected = {"215", "2", "117", "ver 1.1.7", "000", AppManager.MODEL, 0, 0};
		assertArrayEquals(expected, nativeCalls("nativeCallAppInfo").get(0));
		idleUntil(() -> nativeCalls("nativeCallAppInfo").size() == 2);
		assertArrayEquals(expected, nativeCalls("nativeCallAppInfo").get(1));
	}

	@Test
	public void vibrateUsesTheDurationSent() throws Exception {
		startGame();
		G.Vibrate(150);
		idle();

		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		// The shadow vibrator records the duration of the last vibration in milliseconds.
		assertEquals(150L, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void toastShowsTheText() {
		startGame();
		G.ShowToast("Well done");
		idle();

		assertEquals("Well done", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void pagesOpenInTheBrowser() {
		startGame();
		G.CallMarketBrowser();
		G.CallMorePage();
		G.CallUrlBrowser("https://example.org/help");
		G.CallPrivacy();
		idle();

		// The latest started activity comes first.
		String[] urls = {"https://privacy-policy.example/", "https://example.org/help", D.GetMarketUrl(), D.GetReviewURL()};
		// Each page must open as a plain view intent on its URL.
		for (String url : urls) {
			Intent intent = shadowOf(activity).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, intent.getAction());
			assertEquals(Uri.parse(url), intent.getData());
		}
	}

	private Intent nextSharedIntent(String title) {
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(title, chooser.getStringExtra(Intent.EXTRA_TITLE));
		// The shared intent comes wrapped in a chooser, whose title is checked first.
		return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
	}

	@Test
	public void shareAppAndStringOfferTheText() {
		startGame();
		G.CallAppShare();
		G.CallAppShareWithString("I found 12 words");
		idle();

		String message = activity.getString(com.buzzpowder.word_connect.R.string.app_share_msg);
		String appName = activity.getString(com.buzzpowder.word_connect.R.string.app_name);
		// The string share puts a blank line between the share message and the text. The plain
		// share adds the share URL after one newline.
		assertEquals(message + "\n\nI found 12 words", nextSharedIntent(appName).getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(message + "\n" + D.GetShareURL(), nextSharedIntent(appName).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void shareImageOffersTheFileThroughTheProvider() throws Exception {
		startGame();
		File shot = new File(activity.getCacheDir(), "shot.jpg");
		try (FileOutputStream out = new FileOutputStream(shot)) {
			out.write(new byte[] {1, 2, 3});
		}
		// The missing file is tried first and must start nothing. Only the existing file reaches
		// the chooser, whose title wraps the app name in brackets.
		G.CallAppShareWithImage(new File(activity.getCacheDir(), "missing.jpg").getPath());
		G.CallAppShareWithImage(shot.getPath());
		idle();

		String appName = activity.getString(com.buzzpowder.word_connect.R.string.app_name);
		Intent intent = nextSharedIntent("[" + appName + "]");
		assertEquals("image/jpeg", intent.getType());
		// The cache file is offered as a content URI of the app's file provider under the shared
		// path, typed as jpeg.
		assertEquals(Uri.parse("content://com.buzzpowder.word_connect.fileprovider/shared/shot.jpg"),
				intent.getParcelableExtra(Intent.EXTRA_STREAM));
		assertNull("the missing file shows nothing", shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void capturePermissionIsRequestedThenGranted() {
		startGame();
		// Permission starts ungranted. The request must carry the app's request code and both
		// storage permissions.
		assertFalse(G.isCapturePermission());
		G.setCapturePermission();
		idle();

		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(AppManager.REQUEST_EXTERNAL_STORAGE_CODE, request.requestCode);
		assertArrayEquals(new String[] {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
				request.requestedPermissions);
		// Granting through the application shadow is enough for the check to pass, with no result
		// callback.
		shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
		assertTrue(G.isCapturePermission());
	}

	@Test
	public void purchaseAlwaysFails() throws Exception {
		startGame();
		G.StartPurchase(3);

		idleUntil(() -> !nativeCalls("nativeEndPurchase").isEmpty());
		// Item 3 is answered with 0, -1, "0" and false, and the answer arrives only after waiting.
		assertArrayEquals(new Object[] {0, -1, "0", false}, nativeCalls("nativeEndPurchase").get(0));
	}

	@Test
	public void fireBaseStartsAndLogsTheSession() throws Exception {
		startGame();
		G.StartFireBase();
		idle();

		// The test waits for an FCM log, then expects an analytics log that mentions a session
		// start.
		idleUntil(() -> !ShadowLog.getLogsForTag("FCM").isEmpty());
		assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.contains("Session_start")));
	}

	@Test
	public void finishTellsTheGameOnAnotherThread() throws Exception {
		startGame();
		// The native call arrives later, so the test waits for it instead of checking straight
		// away.
		G.NativeAppFinishCall();

		idleUntil(() -> !nativeCalls("nativeAppFinish").isEmpty());
	}
}
