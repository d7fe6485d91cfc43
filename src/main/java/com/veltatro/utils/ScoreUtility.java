/*
 * Signs the player in to Google Play Games through GameHelper, submits a natively computed high
 * score and opens the high-score leaderboard. init must run first and builds the helper only when
 * Play services report SUCCESS; every other call checks for a null helper and does nothing without
 * it. The activity must forward onStart, onStop and onActivityResult here. Whether the player was
 * last signed in is kept in the activity's preferences, and init reads it to decide whether to
 * connect automatically on start.
 */
package com.veltatro.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.veltatro.christmassequence.R;
import com.veltatro.utils.basegameutils.GameHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;

public class ScoreUtility {

    /**
     * Preference key holding whether to connect at start, written by LeaderboardListener.
     */
    private static final String CONNECT_LEADERBOARD = "connectLeaderboard";

    /**
     * Request code for the leaderboard screen; its result reaches GameHelper through
     * onActivityResult.
     */
    private static final int REQUEST_LEADERBOARD = 1;

    private static GameHelper mGameHelper = null;

    private static Activity mActivityContext;

    public static void init(Activity pActivity) {
        mActivityContext = pActivity;

        if (isLeaderboardAvailable()) {
            mGameHelper = new GameHelper(mActivityContext, GameHelper.CLIENT_GAMES);
            // False on first launch because that is the preference default, so no automatic
            // sign-in happens until the player signs in through showLeaderboard.
            Boolean connectLeaderboard = checkLeaderboard();
            mGameHelper.setConnectOnStart(connectLeaderboard);
            LeaderboardListener leaderboardListener = new LeaderboardListener();
            mGameHelper.setup(leaderboardListener);
        }
    }

    /**
     * Keeps the stored connect flag in step with the sign-in state and writes only when the value
     * changes; a failed sign-in leaves it as it was.
     */
    private static class LeaderboardListener implements GameHelper.GameHelperListener {

        @Override
        public void onSignInFailed() {

        }

        @Override
        public void onSignInSucceeded() {
            if (!checkLeaderboard()) {
                saveConnectLeaderboard(true);
            }
        }

        @Override
        public void onSignOutSucceeded() {
            if (checkLeaderboard()) {
                saveConnectLeaderboard(false);
            }
        }
    }

    public static void submitScore() {
        if (mGameHelper != null && mGameHelper.isSignedIn()) {
            long highScore = getScore();
            // Scores of zero or below are never submitted; the native int is widened to long for
            // the API.
            if (highScore > 0) {
                Games.Leaderboards.submitScore(mGameHelper.getApiClient(), mActivityContext.getString(R.string.leaderboard_high_scores),
                        highScore);
            }
        }
    }

    public static void showLeaderboard() {
        if (mGameHelper != null) {
            if (mGameHelper.isSignedIn()) {
                submitScore();
                mActivityContext.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(mGameHelper.getApiClient(),
                        mActivityContext.getString(R.string.leaderboard_high_scores)), REQUEST_LEADERBOARD);
            } else {
                // When the player is not signed in, the call starts sign-in instead, and the
                // player must call it again to see the leaderboard.
                mGameHelper.beginUserInitiatedSignIn();
            }
        }
    }

    public static GameHelper getGameHelper() {
        return mGameHelper;
    }

    public static boolean isLeaderboardAvailable() {
        // Reads mActivityContext, so it needs init first; any status other than SUCCESS counts as
        // unavailable.
        int status = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mActivityContext.getApplicationContext());
        return status == ConnectionResult.SUCCESS;
    }

    public static void onStart(Activity pActivity) {
        if (mGameHelper != null) {
            mGameHelper.onStart(pActivity);
        }
    }

    public static void onStop() {
        if (mGameHelper != null) {
            mGameHelper.onStop();
        }
    }

    public static void onActivityResult(int pRequest, int pResponse, Intent pData) {
        if (mGameHelper != null) {
            mGameHelper.onActivityResult(pRequest, pResponse, pData);
            // After forwarding, a reconnect-required result from the games screen disconnects the
            // client.
            if (pResponse == GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED) {
                mGameHelper.disconnect();
            }
        }
    }

    private static void saveConnectLeaderboard(Boolean pConnectStatus) {
        if (mActivityContext != null) {
            SharedPreferences sharedPref = mActivityContext.getPreferences(Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.putBoolean(CONNECT_LEADERBOARD, pConnectStatus);
            // commit writes synchronously, and getPreferences scopes the value to this activity
            // class.
            editor.commit();
        }
    }

    private static Boolean checkLeaderboard() {
        SharedPreferences sharedPref = mActivityContext.getPreferences(Context.MODE_PRIVATE);
        return sharedPref.getBoolean(CONNECT_LEADERBOARD, false);
    }

    /**
     * Implemented in native code, whose library must be loaded before submitScore runs.
     */
    private static native int getScore();
}
