package com.veltatro.ads;

import android.app.Activity;

import com.veltatro.utils.AdsUtility;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Mediated AdMob banner: the server parameter is the ad unit id.
 */
public class AdmobAdapter implements MediationEventBanner {

    /**
     * Each call builds a new banner view, and only its listener keeps it; pServerParameter becomes
     * the ad unit id.
     */
    @Override
    public void init(final Activity pActivity, String pServerParameter) {
        final AdView adView = new AdView(pActivity);
        adView.setAdUnitId(pServerParameter);
        adView.setAdSize(AdsUtility.AD_SIZE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // The next queued network is tried at once instead of on the next tick.
                AdsUtility.resetBannerProcessing();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                AdsUtility.makeAd(adView, pActivity);
                AdsUtility.adReceived(adView);
            }
        });
        // The listener is set before loading, so an answer that comes back at once still reaches
        // it.
        adView.loadAd(new AdRequest.Builder().build());
    }
}
