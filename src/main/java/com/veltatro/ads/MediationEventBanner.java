/*
 * Contract for a banner network that loads one banner for a server parameter.
 */
package com.veltatro.ads;

import android.app.Activity;

public interface MediationEventBanner {
    void init(Activity pActivity, String pServerParameter);
}
