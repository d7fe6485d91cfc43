package com.google.android.gms.common;

import android.content.Context;

/**
 * Stand-in for Google Play services' availability check: the stand-in services are always present.
 */
public class GooglePlayServicesUtil {
    public static int isGooglePlayServicesAvailable(Context pContext) {
        return ConnectionResult.SUCCESS;
    }
}
