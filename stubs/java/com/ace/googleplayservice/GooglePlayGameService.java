// Stand-in for the Play Games sign-in and games service wrapper (a sign-in and games service that
// cannot be had here): only the members that the project calls.
package com.ace.googleplayservice;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Signing in always succeeds and tells the listener given to Init on the main thread. Scores,
 * unlocks, steps and snapshots are kept in memory; what the Show calls would show goes to the log.
 */
public class GooglePlayGameService {
    private static final String TAG = "GooglePlayGameService";

    private static CompleteListener m_loginListener;
    private static boolean m_bLogin;

    private static final Map<String, Long> m_scores = new HashMap<>();
    private static final Set<String> m_unlocks = new HashSet<>();
    private static final Map<String, Integer> m_steps = new HashMap<>();
    private static final Map<String, byte[]> m_snapshots = new HashMap<>();

    public static void Init(Activity activity, CompleteListener loginListener) {
        m_loginListener = loginListener;
    }

    public static boolean isLogin() {
        return m_bLogin;
    }

    public static void Login() {
        m_bLogin = true;
        runOnMain(m_loginListener);
    }

    public static void LogOut() {
        m_bLogin = false;
    }

    public static void ShowLeaderBoard() {
        Log.i(TAG, "leaderboards " + m_scores);
    }

    public static void ShowLeaderBoard(String sLeaderBoardID) {
        Log.i(TAG, "leaderboard " + sLeaderBoardID + " best " + m_scores.get(sLeaderBoardID));
    }

    /** Keeps the best score of each board. */
    public static void RegisterLeaderBoardScore(String sLeaderBoardID, long llScore) {
        Long best = m_scores.get(sLeaderBoardID);
        if (best == null || llScore > best) m_scores.put(sLeaderBoardID, llScore);
    }

    public static void ShowAchievement() {
        Log.i(TAG, "achievements unlocked " + m_unlocks + " steps " + m_steps);
    }

    public static void RegisterAchievementUnlock(String sAchieveID) {
        m_unlocks.add(sAchieveID);
    }

    /** Adds the steps to those the achievement already has. */
    public static void RegisterAchievementStep(String sAchieveID, int iSteps) {
        Integer now = m_steps.get(sAchieveID);
        m_steps.put(sAchieveID, (now == null ? 0 : now) + iSteps);
    }

    public static void LoadAchievements(CompleteListener listener) {
        runOnMain(listener);
    }

    /** Unlocked, stepped but locked, or the default for an id the service never heard of. */
    public static boolean GetCurrentUnlockState(String sAchieveID, boolean bDefault) {
        if (m_unlocks.contains(sAchieveID)) return true;
        return m_steps.containsKey(sAchieveID) ? false : bDefault;
    }

    /** Stores a copy of the data under the name; false when signed out. */
    public static boolean SaveSnapshot(String sName, byte[] data) {
        if (!m_bLogin) return false;
        m_snapshots.put(sName, data.clone());
        return true;
    }

    /** The saved data of that name, or null when signed out or nothing was saved. */
    public static byte[] LoadSnapshot(String sName) {
        byte[] data = m_bLogin ? m_snapshots.get(sName) : null;
        return data == null ? null : data.clone();
    }

    private static void runOnMain(final CompleteListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete();
            }
        });
    }
}
