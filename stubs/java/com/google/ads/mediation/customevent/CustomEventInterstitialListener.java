package com.google.ads.mediation.customevent;

/**
 * Stand-in for the Google Mobile Ads listener of a custom-event interstitial; the app hands none in.
 */
public interface CustomEventInterstitialListener {
}
