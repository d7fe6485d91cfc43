package com.google.ads.mediation;

/**
 * Stand-in for the Google Mobile Ads mediation request handed to custom events; nothing here reads it.
 */
public interface MediationAdRequest {
}
