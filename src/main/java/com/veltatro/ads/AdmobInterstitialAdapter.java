/*
 * Loads an AdMob interstitial for the ad unit id given as server parameter and, only after it
 * loads, registers itself through AdsUtility.setInterstitialAd. showInterstitial needs a prior
 * request, since it uses the activity and ad that request stored, and posts the show to the
 * activity's UI thread.
 */
package com.veltatro.ads;

import android.app.Activity;

import com.veltatro.utils.AdsUtility;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * AdMob custom-event adapter that loads an interstitial for the ad unit given as server parameter.
 */
public class AdmobInterstitialAdapter implements CustomEventInterstitial {
    private Activity mActivity;
    private InterstitialAd mInterstitialAd;

    @Override
    public void requestInterstitialAd(
            CustomEventInterstitialListener customEventInterstitialListener,
            Activity activity, String label, String serverParameter,
            MediationAdRequest mediationAdRequest, Object customEventExtra) {
        mActivity=activity;
        // Each request replaces the earlier ad object, so a later show acts only on the newest
        // request's ad.
        mInterstitialAd=new InterstitialAd(mActivity);
        mInterstitialAd.setAdUnitId(serverParameter);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The adapter is registered only once its interstitial has loaded.
                AdsUtility.setInterstitialAd(AdmobInterstitialAdapter.this);
            }
        });
        mInterstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    public void showInterstitial() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked again on the UI thread at show time, so an ad that never loaded is not
                // shown.
                if (mInterstitialAd.isLoaded()){
                    mInterstitialAd.show();
                }
            }
        });
    }

    @Override
    public void destroy() {

    }
}
