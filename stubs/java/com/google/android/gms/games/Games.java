package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Play Games' entry point; no Play Games server is reached. Leaderboards keeps each leaderboard's best
 * score, and its leaderboard screen's intent carries the leaderboard id and that score.
 */
public final class Games {
    public static final class Leaderboards {
        public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
        public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
        public static final String EXTRA_SCORE = "score";

        private static final Map<String, Long> mBestScores = new HashMap<String, Long>();

        public static void submitScore(GoogleApiClient pApiClient, String pLeaderboardId, long pScore) {
            Long best = mBestScores.get(pLeaderboardId);
            if (best == null || pScore > best) {
                mBestScores.put(pLeaderboardId, pScore);
            }
        }

        public static Intent getLeaderboardIntent(GoogleApiClient pApiClient, String pLeaderboardId) {
            Intent intent = new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, pLeaderboardId);
            if (mBestScores.containsKey(pLeaderboardId)) {
                intent.putExtra(EXTRA_SCORE, mBestScores.get(pLeaderboardId).longValue());
            }
            return intent;
        }
    }
}
