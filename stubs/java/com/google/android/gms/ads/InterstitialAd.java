package com.google.android.gms.ads;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Google Mobile Ads SDK's InterstitialAd: AdRequest answers its request, and a loaded ad is shown by
 * starting an activity whose intent carries the ad unit id. A shown ad is used up.
 */
public class InterstitialAd {
    public static final String ACTION_SHOW = "com.google.android.gms.ads.SHOW_INTERSTITIAL";
    public static final String EXTRA_AD_UNIT_ID = "adUnitId";

    private final Context mContext;
    private String mAdUnitId;
    private AdListener mAdListener;
    private boolean mLoaded = false;

    public InterstitialAd(Context pContext) {
        mContext = pContext;
    }

    public void setAdUnitId(String pAdUnitId) {
        mAdUnitId = pAdUnitId;
    }

    public void setAdListener(AdListener pAdListener) {
        mAdListener = pAdListener;
    }

    public boolean isLoaded() {
        return mLoaded;
    }

    public void loadAd(AdRequest pAdRequest) {
        pAdRequest.answer(mAdUnitId, new AdListener() {
            @Override
            public void onAdFailedToLoad(int pErrorCode) {
                // A null listener throws here, whereas the SDK loads without one.
                mAdListener.onAdFailedToLoad(pErrorCode);
            }

            @Override
            public void onAdLoaded() {
                mLoaded = true;
                mAdListener.onAdLoaded();
            }
        });
    }

    public void show() {
        if (mLoaded) {
            mLoaded = false;
            mContext.startActivity(new Intent(ACTION_SHOW).putExtra(EXTRA_AD_UNIT_ID, mAdUnitId));
        }
    }
}
