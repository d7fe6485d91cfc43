/*
 * Robolectric tests of MainActivity start-up: the banner over the content, the sign-in helper, the
 * immersive flags and the more-games link. Its static helpers, also used by AdsTest and ScoreTest,
 * start a set-up activity, take the next intent the application started and collect banners by ad
 * unit id.
 */
package com.veltatro.christmassequence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.veltatro.utils.ScoreUtility;
import com.veltatro.utils.URLUtility;
import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static MainActivity start() {
        // setup drives create, start, post-create, resume and visible, so each call runs the app's
        // whole start-up on a new activity.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Intent nextStartedActivity() {
        // Removes the intent it returns; null when no further activity was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Searches the view tree depth-first without looking inside a matching AdView; pAdUnitId must
     * be non-null, while an AdView with no id simply fails to match.
     */
    static List<AdView> adViews(View pView, String pAdUnitId) {
        List<AdView> adViews = new ArrayList<AdView>();
        if (pView instanceof AdView && pAdUnitId.equals(((AdView) pView).getAdUnitId())) {
            adViews.add((AdView) pView);
        } else if (pView instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) pView).getChildCount(); i++) {
                adViews.addAll(adViews(((ViewGroup) pView).getChildAt(i), pAdUnitId));
            }
        }
        return adViews;
    }

    @Test
    public void startPlacesTheBannerOverTheContentAndSetsUpSignIn() {
        MainActivity activity = start();
        List<AdView> banners = adViews(activity.getWindow().getDecorView(), activity.getString(R.string.admob_id));
        assertEquals(1, banners.size());
        // The banner's container is a direct child of the content frame.
        assertSame(activity.findViewById(android.R.id.content), banners.get(0).getParent().getParent());
        assertNotNull(banners.get(0).getAdListener());
        assertNotNull(ScoreUtility.getGameHelper().getApiClient());
    }

    @Test
    public void resumeAndFocusChangeSetTheImmersiveFlags() {
        MainActivity activity = start();
        View decorView = activity.getWindow().getDecorView();
        // The mask keeps other visibility bits out of the comparison.
        int immersive = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        assertEquals(immersive, decorView.getSystemUiVisibility() & immersive);
        // Cleared first, so the next check proves the focus change itself sets the flags again.
        decorView.setSystemUiVisibility(0);
        activity.onWindowFocusChanged(true);
        assertEquals(immersive, decorView.getSystemUiVisibility() & immersive);
    }

    @Test
    public void moreGamesOpensTheLink() {
        MainActivity activity = start();
        URLUtility.moreGames();
        Intent intent = nextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(activity.getString(R.string.link_more_games), intent.getDataString());
    }
}
