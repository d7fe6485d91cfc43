/*
 * Robolectric tests of the leaderboard and sign-in flow through ScoreUtility, with sign-in decided
 * by the GoogleApiClient stub's static flag and the high score taken from the game.highScore
 * system property.
 */
package com.veltatro.christmassequence;

import static com.veltatro.christmassequence.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.veltatro.utils.ScoreUtility;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.GamesActivityResultCodes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ScoreTest {

    @Test
    public void leaderboardAsksForSignInThenShowsTheSubmittedHighScore() {
        // With no player signed in, the connect at start fails quietly and showLeaderboard opens
        // the sign-in screen for a result.
        GoogleApiClient.setPlayerSignedIn(false);
        MainActivity activity = start();
        ScoreUtility.showLeaderboard();
        assertEquals(GoogleApiClient.ACTION_SIGN_IN, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        GoogleApiClient.setPlayerSignedIn(true);
        ScoreUtility.showLeaderboard();
        // No score of 0 may reach the leaderboard, so its intent must carry no score; the screen
        // uses request code 1.
        System.setProperty("game.highScore", "0");
        ScoreUtility.showLeaderboard();
        ShadowActivity.IntentForResult leaderboard = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(1, leaderboard.requestCode);
        assertEquals(activity.getString(R.string.leaderboard_high_scores), leaderboard.intent.getStringExtra(Games.Leaderboards.EXTRA_LEADERBOARD_ID));
        assertFalse(leaderboard.intent.hasExtra(Games.Leaderboards.EXTRA_SCORE));
        System.setProperty("game.highScore", "42");
        ScoreUtility.showLeaderboard();
        // 42 is submitted before the screen opens, and the stub puts the best score on the
        // leaderboard intent.
        assertEquals(42L, shadowOf(activity).getNextStartedActivityForResult().intent.getLongExtra(Games.Leaderboards.EXTRA_SCORE, 0));
    }

    @Test
    public void aSignInIsRememberedUntilAReconnectIsRequired() {
        GoogleApiClient.setPlayerSignedIn(false);
        MainActivity activity = start();
        ScoreUtility.showLeaderboard();
        int requestCode = shadowOf(activity).getNextStartedActivityForResult().requestCode;
        // Cancelling the sign-in screen leaves the player signed out.
        activity.onActivityResult(requestCode, Activity.RESULT_CANCELED, null);
        assertFalse(ScoreUtility.getGameHelper().isSignedIn());
        GoogleApiClient.setPlayerSignedIn(true);
        // With the stub now signing players in, RESULT_OK for the same request code reconnects.
        activity.onActivityResult(requestCode, Activity.RESULT_OK, null);
        assertTrue(ScoreUtility.getGameHelper().isSignedIn());
        MainActivity next = start();
        assertTrue(ScoreUtility.getGameHelper().isSignedIn());
        // Request code 1 is the leaderboard screen's; a reconnect-required result there signs the
        // player out.
        next.onActivityResult(1, GamesActivityResultCodes.RESULT_RECONNECT_REQUIRED, null);
        assertFalse(ScoreUtility.getGameHelper().isSignedIn());
        // The stub would still let a connect succeed, so this start proves no automatic connect
        // follows that result.
        start();
        assertFalse(ScoreUtility.getGameHelper().isSignedIn());
    }
}
