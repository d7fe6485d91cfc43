package com.vungle.warren;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the Vungle SDK; no Vungle server is reached. Init succeeds; the app has no valid placements unless a
 * test's own call to restart() gives some. Loading a valid placement makes it playable, any other fails; playing
 * starts an activity for the placement and uses it up.
 */
public class Vungle {
    public static final String ACTION_PLAY = "com.vungle.warren.PLAY";
    public static final String EXTRA_PLACEMENT = "placement";
    public static final String EXTRA_AUTO_ROTATE = "autoRotate";

    private static final List<String> mValidPlacements = new ArrayList<String>();
    private static final Set<String> mPlayablePlacements = new HashSet<String>();
    private static Context mContext;
    private static String mAppId;

    /**
     * Test hook: the SDK as a new app process finds it, not initialized, with these placements valid for the app.
     */
    public static void restart(String... pValidPlacements) {
        mContext = null;
        mAppId = null;
        mPlayablePlacements.clear();
        mValidPlacements.clear();
        for (String placement : pValidPlacements) {
            mValidPlacements.add(placement);
        }
    }

    public static String getAppId() {
        return mAppId;
    }

    public static boolean isInitialized() {
        return mContext != null;
    }

    public static void init(String pAppId, Context pContext, InitCallback pCallback) {
        mAppId = pAppId;
        mContext = pContext;
        pCallback.onSuccess();
    }

    public static Collection<String> getValidPlacements() {
        return new ArrayList<String>(mValidPlacements);
    }

    public static void loadAd(String pPlacementId, LoadAdCallback pCallback) {
        if (isInitialized() && mValidPlacements.contains(pPlacementId)) {
            mPlayablePlacements.add(pPlacementId);
            pCallback.onAdLoad(pPlacementId);
        } else {
            pCallback.onError(pPlacementId, new IllegalArgumentException("No valid placement: " + pPlacementId));
        }
    }

    public static boolean canPlayAd(String pPlacementId) {
        return mPlayablePlacements.contains(pPlacementId);
    }

    /**
     * The play callback is ignored, and an unplayable placement starts nothing; Vungle reports
     * that as an error to the callback.
     */
    public static void playAd(String pPlacementId, AdConfig pSettings, Object pPlayCallback) {
        if (mPlayablePlacements.remove(pPlacementId)) {
            mContext.startActivity(new Intent(ACTION_PLAY).putExtra(EXTRA_PLACEMENT, pPlacementId)
                    .putExtra(EXTRA_AUTO_ROTATE, pSettings.mAutoRotate).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
