/*
 * Checks sign-in, leaderboards, achievements and cloud save through G. It reads what
 * GooglePlayGameService logs and keeps in memory and which native calls the game receives. That
 * service signs in whenever asked, so a call made while signed out signs in first and then
 * finishes its work.
 */
package com.dalrilio.assist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs 15 to 18: Google login, leaderboards, achievements and the cloud save, through G. */
public class PlayGamesTest extends GameTestBase {
	/**
	 * D.achieveList is static, so the first entry is saved here and put back after each test that
	 * swaps it.
	 */
	private final D.AcievementEntry firstAchievement = D.achieveList[0];

	@After
	public void restoreAchievements() {
		D.achieveList[0] = firstAchievement;
	}

	private static boolean logged(String text) {
		return ShadowLog.getLogsForTag("GooglePlayGameService").stream().anyMatch(log -> log.msg.contains(text));
	}

	@Test
	public void loginTellsTheGameAndLogoutSignsOut() throws Exception {
		startGame();
		G.GoogleLogin();
		idleUntil(() -> !nativeCalls("nativeGoogleLoginSuccess").isEmpty());
		assertTrue(G.isGoogleLogin());

		G.GoogleLogOut();
		idle();
		assertFalse(G.isGoogleLogin());
	}

	@Test
	public void leaderBoardLogsInFirstThenShowsTheSentScore() throws Exception {
		startGame();
		G.CallLeaderBoard(0);
		// The board shows only after the sign-in that CallLeaderBoard starts, and the pending step
		// is then cleared.
		idleUntil(() -> logged("leaderboard YOUR_LEADERBOARD_ID"));
		assertEquals(G.GOOGLE_LOGIN_NEXT_NONE, G.m_iGoogleLoginNext);

		G.SendLeaderBoard(0, 900);
		G.SendLeaderBoard(0, 400);
		G.CallLeaderBoard(0);
		idle();
		// Scores of 900 and then 400 leave 900, since the service keeps each board's best.
		assertTrue(logged("leaderboard YOUR_LEADERBOARD_ID best 900"));
	}

	@Test
	public void achievementsShowUnlockStepAndSync() throws Exception {
		startGame();
		G.CallAchievement();
		idleUntil(() -> logged("achievements"));

		// Each sync adds two native calls. The entry built with true gives {0, 1} then {-1, 0},
		// and the one built with false gives {0, 0} then {-1, 0}: the four rows expected below.
		D.achieveList[0] = new D.AcievementEntry(0, "ach_first_word", true);
		G.SendAchievement(0, 1);
		G.SyncAchievementSteps();
		idle();
		D.achieveList[0] = new D.AcievementEntry(0, "ach_hundred_words", false);
		G.SendAchievement(0, 5);
		G.SyncAchievementSteps();
		idle();

		Object[][] expected = {{0, 1}, {-1, 0}, {0, 0}, {-1, 0}};
		assertArrayEquals(expected, nativeCalls("nativeAchieveSyncComplete").toArray());
	}

	@Test
	public void cloudSaveAndLoadHandBackTheSameBytes() throws Exception {
		startGame();
		G.googleLoad();
		idleUntil(() -> !nativeCalls("nativeOnSendIntValue").isEmpty());
		// Before anything is saved, the load that follows sign-in sends -100.
		assertArrayEquals("nothing saved yet", new Object[] {-100}, nativeCalls("nativeOnSendIntValue").get(0));

		byte[] save = {7, 1, 2, 9};
		try (FileOutputStream out = new FileOutputStream(new File(activity.getFilesDir(), D.BUILD.GAME_SAVE_FILE))) {
			out.write(save);
		}
		// Save and load run back to back. The load returns the same four bytes, and no second -100
		// is sent.
		G.googleSave();
		G.googleLoad();
		idle();
		assertArrayEquals(save, (byte[]) nativeCalls("nativeCallLoadGoogle").get(0)[0]);
		assertEquals(1, nativeCalls("nativeOnSendIntValue").size());
	}

	@Test
	public void cloudSaveWithoutASaveFileTellsTheGame() throws Exception {
		startGame();
		G.googleSave();
		idleUntil(() -> !nativeCalls("nativeOnSendIntValue").isEmpty());
		assertArrayEquals(new Object[] {-100}, nativeCalls("nativeOnSendIntValue").get(0));
		// A save that fails leaves no pending step behind.
		assertEquals(G.GOOGLE_LOGIN_NEXT_NONE, G.m_iGoogleLoginNext);
	}
}
