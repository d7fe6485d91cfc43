package com.vungle.warren;

/**
 * Stand-in for the Vungle SDK's play settings.
 */
public class AdConfig {
    boolean mAutoRotate = false;

    public void setAutoRotate(boolean pAutoRotate) {
        mAutoRotate = pAutoRotate;
    }
}
