/*
 * Robolectric tests of the ad flow against the ad SDK stubs: banner sizes per screen class, the
 * banner refresh, the queue of mediated banner networks and the order in which interstitials are
 * offered. Fill and valid Vungle placements are set through the stubs' static hooks before
 * MainActivity starts.
 */
package com.veltatro.christmassequence;

import static com.veltatro.christmassequence.MainActivityTest.adViews;
import static com.veltatro.christmassequence.MainActivityTest.nextStartedActivity;
import static com.veltatro.christmassequence.MainActivityTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.veltatro.ads.AdmobAdapter;
import com.veltatro.ads.VungleInterstitialAdapter;
import com.veltatro.utils.AdsUtility;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.vungle.warren.Vungle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    /**
     * Starts a MainActivity under the given qualifiers and checks that AdsUtility reports the dp
     * size times screen density, e.g. 728x90 dp at xhdpi, density 2, as 1456x180 px.
     */
    private static void assertBannerSize(String pQualifiers, int pWidth, int pHeight) {
        RuntimeEnvironment.setQualifiers(pQualifiers);
        float density = start().getResources().getDisplayMetrics().density;
        assertEquals(pWidth * density, AdsUtility.getAdsWidth(), 0.01f);
        assertEquals(pHeight * density, AdsUtility.getAdsHeight(), 0.01f);
    }

    @Test
    public void bannerSizeFollowsTheScreenAndOneRefreshLoopRuns() {
        assertBannerSize("xlarge-xhdpi", 728, 90);
        String adUnitId = RuntimeEnvironment.getApplication().getString(R.string.admob_id);
        int requests = AdRequest.getRequestCount(adUnitId);
        AdsUtility.loadAds();
        // One simulated minute must add exactly one request for the main banner unit.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(requests + 1, AdRequest.getRequestCount(adUnitId));
        assertBannerSize("large-xhdpi", 468, 60);
        assertBannerSize("normal-xhdpi", 320, 50);
    }

    @Test
    public void aFailedBannerIsReplacedByOneMediatedBanner() {
        String adUnitId = RuntimeEnvironment.getApplication().getString(R.string.mediation_banner_admob_id);
        // Fill for the mediated unit lets AdmobAdapter's banner load and be added to the window.
        AdRequest.setFill(adUnitId, true);
        MainActivity activity = start();
        // The processing loop of an earlier test died with its looper; the app's own restart brings it back.
        AdsUtility.resetBannerProcessing();
        ShadowLooper.idleMainLooper();
        List<AdView> first = adViews(activity.getWindow().getDecorView(), adUnitId);
        assertEquals(1, first.size());
        // After two simulated minutes the unit still has exactly one view, and a different one, so
        // a new banner replaces the old instead of being added beside it.
        ShadowLooper.idleMainLooper(120, TimeUnit.SECONDS);
        List<AdView> second = adViews(activity.getWindow().getDecorView(), adUnitId);
        assertEquals(1, second.size());
        assertNotSame(first.get(0), second.get(0));
    }

    @Test
    public void aQueuedBannerNetworkRunsOnceAndAFailureTriesTheNextAtOnce() {
        start();
        AdsUtility.resetBannerProcessing();
        ShadowLooper.idleMainLooper();
        // With no fill by default each queued network fails at once, so within one minute
        // first-unit, though queued twice, and second-unit get exactly one request each.
        AdsUtility.adsProcessing(AdmobAdapter.class, "first-unit");
        AdsUtility.adsProcessing(AdmobAdapter.class, "first-unit");
        AdsUtility.adsProcessing(AdmobAdapter.class, "second-unit");
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals(1, AdRequest.getRequestCount("first-unit"));
        assertEquals(1, AdRequest.getRequestCount("second-unit"));
    }

    @Test
    public void aLoadedInterstitialIsShownAndAFailedOneAsksBothNetworksEarliestFirst() {
        String primaryId = RuntimeEnvironment.getApplication().getString(R.string.admob_interstitial_id);
        String adUnitId = RuntimeEnvironment.getApplication().getString(R.string.mediation_interstitial_admob_id);
        AdRequest.setFill(primaryId, true);
        start();
        AdsUtility.initInterstitials();
        ShadowLooper.idleMainLooper();
        // Fill is removed only after the primary ad loaded, so the shown ad must be that loaded
        // one, and the next load of the primary unit fails.
        AdRequest.setFill(primaryId, false);
        assertTrue(AdsUtility.showInterstitials());
        assertEquals(primaryId, nextStartedActivity().getStringExtra(InterstitialAd.EXTRA_AD_UNIT_ID));
        AdRequest.setFill(adUnitId, true);
        Vungle.restart("placement");
        // Both mediated networks now load; the Vungle stub answers at once while the AdMob stub
        // answers on the looper, so Vungle's ad is ready first and is shown first.
        AdsUtility.initInterstitials();
        ShadowLooper.idleMainLooper();
        assertTrue(AdsUtility.showInterstitials());
        assertEquals("placement", nextStartedActivity().getStringExtra(Vungle.EXTRA_PLACEMENT));
        assertTrue(AdsUtility.showInterstitials());
        assertEquals(adUnitId, nextStartedActivity().getStringExtra(InterstitialAd.EXTRA_AD_UNIT_ID));
        // Each show uses up its ad, so after three shows nothing is left.
        assertFalse(AdsUtility.showInterstitials());
    }

    @Test
    public void vungleRegistersAndPlaysOnlyWhatIsPlayable() {
        Vungle.restart("placement");
        MainActivity activity = start();
        VungleInterstitialAdapter adapter = new VungleInterstitialAdapter();
        adapter.requestInterstitialAd(null, activity, null, "app", null, null);
        assertEquals("app", Vungle.getAppId());
        // No looper idling is needed: the Vungle stub initialises and loads at once.
        assertTrue(AdsUtility.showInterstitials());
        Intent played = nextStartedActivity();
        assertEquals("placement", played.getStringExtra(Vungle.EXTRA_PLACEMENT));
        assertTrue(played.getBooleanExtra(Vungle.EXTRA_AUTO_ROTATE, false));
        adapter.requestInterstitialAd(null, activity, null, "app", null, null);
        adapter.requestInterstitialAd(null, activity, null, "app", null, null);
        // After two more requests one show plays the placement, and the next still returns true
        // but starts no activity.
        assertTrue(AdsUtility.showInterstitials());
        assertEquals("placement", nextStartedActivity().getStringExtra(Vungle.EXTRA_PLACEMENT));
        assertTrue(AdsUtility.showInterstitials());
        assertNull(nextStartedActivity());
        Vungle.restart();
        adapter.requestInterstitialAd(null, activity, null, "app", null, null);
        // With no valid placements the load fails and nothing is left to show.
        assertFalse(AdsUtility.showInterstitials());
    }
}
