package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK's banner view: a plain View whose requests AdRequest answers.
 */
public class AdView extends View {
    private String mAdUnitId;
    private AdSize mAdSize;
    private AdListener mAdListener;

    public AdView(Context pContext) {
        super(pContext);
    }

    public void setAdUnitId(String pAdUnitId) {
        mAdUnitId = pAdUnitId;
    }

    public String getAdUnitId() {
        return mAdUnitId;
    }

    /**
     * Only stored here; the SDK's AdView uses it to size the banner.
     */
    public void setAdSize(AdSize pAdSize) {
        mAdSize = pAdSize;
    }

    public void setAdListener(AdListener pAdListener) {
        mAdListener = pAdListener;
    }

    public AdListener getAdListener() {
        return mAdListener;
    }

    public void loadAd(AdRequest pAdRequest) {
        pAdRequest.answer(mAdUnitId, mAdListener);
    }
}
