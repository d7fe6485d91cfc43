package com.google.ads.mediation.customevent;

import android.app.Activity;

import com.google.ads.mediation.MediationAdRequest;

/**
 * Stand-in for the Google Mobile Ads custom-event interstitial interface that mediation adapters implement.
 */
public interface CustomEventInterstitial {
    void requestInterstitialAd(CustomEventInterstitialListener pListener, Activity pActivity, String pLabel,
            String pServerParameter, MediationAdRequest pMediationAdRequest, Object pCustomEventExtra);

    void showInterstitial();

    void destroy();
}
