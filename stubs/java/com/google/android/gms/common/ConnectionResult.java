package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for Google Play services' ConnectionResult: a failed connection and the screen that fixes it, if any.
 */
public class ConnectionResult {
    public static final int SUCCESS = 0;

    private final Intent mResolution;

    public ConnectionResult(Intent pResolution) {
        mResolution = pResolution;
    }

    public boolean hasResolution() {
        return mResolution != null;
    }

    /**
     * Declares no SendIntentException, unlike Play services' method.
     */
    public void startResolutionForResult(Activity pActivity, int pRequestCode) {
        pActivity.startActivityForResult(mResolution, pRequestCode);
    }
}
