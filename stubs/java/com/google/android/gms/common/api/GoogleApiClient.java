package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

/**
 * Stand-in for Google Play services' GoogleApiClient; no Google server is reached. No player is signed in on this
 * device unless a test's own call signs one in, as the sign-in screen would: connecting then succeeds, otherwise it
 * fails with a resolution that starts the sign-in screen.
 */
public class GoogleApiClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.SIGN_IN";

    private static boolean mPlayerSignedIn = false;

    private final ConnectionCallbacks mConnectionCallbacks;
    private final OnConnectionFailedListener mConnectionFailedListener;
    private boolean mConnected = false;

    public interface ConnectionCallbacks {
        void onConnected(Bundle pConnectionHint);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult pResult);
    }

    public static void setPlayerSignedIn(boolean pPlayerSignedIn) {
        mPlayerSignedIn = pPlayerSignedIn;
    }

    private GoogleApiClient(ConnectionCallbacks pConnectionCallbacks, OnConnectionFailedListener pConnectionFailedListener) {
        mConnectionCallbacks = pConnectionCallbacks;
        mConnectionFailedListener = pConnectionFailedListener;
    }

    /**
     * Callbacks run before connect returns, unlike Play services, where connecting is
     * asynchronous.
     */
    public void connect() {
        if (mPlayerSignedIn) {
            mConnected = true;
            mConnectionCallbacks.onConnected(null);
        } else {
            mConnectionFailedListener.onConnectionFailed(new ConnectionResult(new Intent(ACTION_SIGN_IN)));
        }
    }

    public void disconnect() {
        mConnected = false;
    }

    public boolean isConnected() {
        return mConnected;
    }

    public static final class Builder {
        private final ConnectionCallbacks mConnectionCallbacks;
        private final OnConnectionFailedListener mConnectionFailedListener;

        public Builder(Context pContext, ConnectionCallbacks pConnectionCallbacks, OnConnectionFailedListener pConnectionFailedListener) {
            mConnectionCallbacks = pConnectionCallbacks;
            mConnectionFailedListener = pConnectionFailedListener;
        }

        /**
         * Builds with no API added, where Play services' build throws.
         */
        public GoogleApiClient build() {
            return new GoogleApiClient(mConnectionCallbacks, mConnectionFailedListener);
        }
    }
}
