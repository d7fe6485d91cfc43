package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the Google Mobile Ads SDK's AdRequest. No ad server is reached here: each request is answered on the
 * main thread, as a server's answer would arrive, with no fill unless a test's own call turns fill on for the ad unit.
 * The requests each ad unit gets are counted.
 */
public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private static final Set<String> mFilledAdUnits = new HashSet<String>();
    private static final Map<String, Integer> mRequestCounts = new HashMap<String, Integer>();

    public static void setFill(String pAdUnitId, boolean pFill) {
        if (pFill) {
            mFilledAdUnits.add(pAdUnitId);
        } else {
            mFilledAdUnits.remove(pAdUnitId);
        }
    }

    public static int getRequestCount(String pAdUnitId) {
        Integer count = mRequestCounts.get(pAdUnitId);
        return count == null ? 0 : count;
    }

    /**
     * Fill is fixed when the request is made, not when it is answered.
     */
    void answer(String pAdUnitId, final AdListener pListener) {
        mRequestCounts.put(pAdUnitId, getRequestCount(pAdUnitId) + 1);
        final boolean filled = mFilledAdUnits.contains(pAdUnitId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (filled) {
                    pListener.onAdLoaded();
                } else {
                    pListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
