/*
 * Checks the notice dialog and the cross-promotion popup that AppSet builds from text settings
 * served by GameTestBase's local HTTP server. Each helper serves a settings body, starts the game
 * and waits until AppSet has parsed it, judged by a field that the parse fills. The tests then
 * call G as the game would and inspect the dialog, the popup and the started activities through
 * Robolectric shadows.
 */
package com.dalrilio.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

/** Jobs 12 and 13: the notice and the cross promotion, from settings served on 127.0.0.1. */
public class AppSetTest extends GameTestBase {

	private void startWithNotice(String version, int buttons) throws Exception {
		// version and buttons fill two tags of the body, written in the open-and-close tag format
		// that AppSet parses. The other tags hold fixed text that the dialog is expected to show.
		serve("/notice", "{노출}1{/노출}{버전}" + version + "{/버전}{제목}New levels{/제목}{내용}Update now{/내용}{버튼개수}" + buttons
				+ "{/버튼개수}{버튼1}Later{/버튼1}{버튼2}Update{/버튼2}{버튼2링크}https://example.org/update{/버튼2링크}");
		startGame();
		// The notice is fetched in the background, so the test waits until AppSet holds the served
		// version.
		idleUntil(() -> version.equals(AppSet.GetInstance().minVersionText));
	}

	@Test
	public void noticeWithTwoButtonsOpensTheLinkOnce() throws Exception {
		startWithNotice("", 2);
		G.CallNotice();
		idle();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("New levels", shadowOf(dialog).getTitle().toString());
		assertEquals("Update now", shadowOf(dialog).getMessage().toString());
		assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
		// With two buttons, the link button is the positive one, and clicking it starts a view of
		// its link.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Uri.parse("https://example.org/update"), shadowOf(activity).getNextStartedActivity().getData());

		// Clearing the recorded dialogs lets the null check below prove that a second CallNotice
		// shows nothing.
		ShadowAlertDialog.reset();
		G.CallNotice();
		idle();
		assertNull("shown once", ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void noticeShowsOnlyBelowItsVersionWithOneButton() throws Exception {
		startWithNotice("117", 1);
		G.CallNotice();
		idle();
		// The notice's version must be above the app's own, which BridgeTest sees reported as 117.
		// So 117 shows nothing and 118 shows the dialog.
		assertNull("version 117 is not below 117", ShadowAlertDialog.getLatestAlertDialog());

		// The first activity is destroyed before a second one starts with the new version served.
		controller.pause().stop().destroy();
		startWithNotice("118", 1);
		G.CallNotice();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// With one button, its text goes on the positive button and the negative button is hidden.
		assertEquals("Later", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
	}

	/** Entry 0 is this game, 1 is installed, 2 has rate 0: only 3 can be picked. */
	private void startWithCross() throws Exception {
		StringBuilder setting = new StringBuilder("{TotalCross}4{/TotalCross}");
		String[] packages = {D.BUILD.PACKAGE_NAME, "com.example.installed", "com.example.zero", "com.example.other"};
		int[] rates = {50, 50, 0, 10};
		for (int i = 0; i < 4; i++) {
			setting.append(String.format("{CrossID_%d}game%d.png{/CrossID_%d}{CrossPackage_%d}%s{/CrossPackage_%d}"
					+ "{CrossLink_%d}https://example.org/game%d{/CrossLink_%d}{CrossRate_%d}%d{/CrossRate_%d}",
					i, i, i, i, packages[i], i, i, i, i, i, rates[i], i));
		}
		serve("/cross/cross_setting.txt", setting.toString());
		startGame();
		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.example.installed";
		shadowOf(activity.getPackageManager()).installPackage(installed);
		// The wait ends once AppSet has parsed all four entries.
		idleUntil(() -> AppSet.GetInstance().m_iTotalCross == 4);
	}

	@Test
	public void crossPicksANotInstalledGameAndItsImageOpensTheLink() throws Exception {
		// The served image for entry 3 is a drawable from the app's resources, so the popup has a
		// real picture to load.
		served.put("/cross/game3.png", Files.readAllBytes(Paths.get("src/main/res/drawable/loading.png")));
		startWithCross();
		// Twenty draws show the result is not luck: every other entry is ruled out, so the
		// rate-weighted choice lands on 3 each time.
		for (int i = 0; i < 20; i++) assertEquals(3, G.GetCrossID());

		G.CallCrossPop();
		idle();
		AppSet set = AppSet.GetInstance();
		assertTrue(set.m_popupWindow.isShowing());
		// Once m_bLoadCross is set, the image click opens the link. The next test shows that
		// without an image the click only closes the popup.
		idleUntil(() -> set.m_bLoadCross);
		set.m_popupWindow.getContentView().findViewById(com.buzzpowder.word_connect.R.id.image).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Uri.parse("https://example.org/game3"), intent.getData());
	}

	@Test
	public void crossPopupClosesOnTapWithoutItsImage() throws Exception {
		startWithCross();
		// No image is served here, so the popup never gets one to load.
		G.GetCrossID();
		G.CallCrossPop();
		idle();

		AppSet set = AppSet.GetInstance();
		set.m_popupWindow.getContentView().findViewById(com.buzzpowder.word_connect.R.id.image).performClick();
		assertFalse(set.m_popupWindow.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void crossShowsNothingWhenEveryGameIsInstalled() throws Exception {
		startWithCross();
		PackageInfo other = new PackageInfo();
		other.packageName = "com.example.other";
		shadowOf(activity.getPackageManager()).installPackage(other);

		// With entry 3 also installed, no entry is left, so GetCrossID gives -1 and CallCrossPop
		// makes no popup.
		assertEquals(-1, G.GetCrossID());
		G.CallCrossPop();
		idle();
		assertNull(AppSet.GetInstance().m_popupWindow);
	}
}
