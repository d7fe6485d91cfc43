/*
 * Wraps one GoogleApiClient for Play Games sign-in and reports outcomes to a GameHelperListener.
 * setup must run first, since it builds the client that every other call uses. onStart connects
 * when connect-on-start is set and the client is not connected. A failed connect reports sign-in
 * failure unless the user began the sign-in and a resolution exists; then the resolution screen
 * opens, and its result, through onActivityResult, either retries the connect or reports failure.
 */
package com.veltatro.utils.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    public static final int CLIENT_GAMES = 0x01;

    /**
     * Request code that ties the resolution screen's result back to onActivityResult; results with
     * other codes are ignored there.
     */
    private static final int RC_RESOLVE = 9001;

    private Activity mActivity;
    private boolean mConnectOnStart = true;
    private boolean mUserInitiatedSignIn = false;
    private GoogleApiClient mGoogleApiClient;
    private GameHelperListener mListener;

    public interface GameHelperListener {
        void onSignInFailed();

        void onSignInSucceeded();

        void onSignOutSucceeded();
    }

    public GameHelper(Activity pActivity, int pRequestedClients) {
        mActivity = pActivity;
    }

    public void setConnectOnStart(boolean pConnectOnStart) {
        mConnectOnStart = pConnectOnStart;
    }

    public void setup(GameHelperListener pListener) {
        mListener = pListener;
        mGoogleApiClient = new GoogleApiClient.Builder(mActivity, this, this).build();
    }

    public GoogleApiClient getApiClient() {
        return mGoogleApiClient;
    }

    public boolean isSignedIn() {
        // False before setup as well as after a disconnect.
        return mGoogleApiClient != null && mGoogleApiClient.isConnected();
    }

    public void onStart(Activity pActivity) {
        mActivity = pActivity;
        if (mConnectOnStart && !isSignedIn()) {
            mGoogleApiClient.connect();
        }
    }

    public void onStop() {
        // Disconnects without signing out, so the next start can connect again.
        mGoogleApiClient.disconnect();
    }

    public void beginUserInitiatedSignIn() {
        mUserInitiatedSignIn = true;
        mGoogleApiClient.connect();
    }

    public void onActivityResult(int pRequestCode, int pResponseCode, Intent pIntent) {
        if (pRequestCode == RC_RESOLVE) {
            // Cleared on either outcome, so a later failure of an automatic connect does not open
            // the screen again.
            mUserInitiatedSignIn = false;
            if (pResponseCode == Activity.RESULT_OK) {
                mGoogleApiClient.connect();
            } else {
                mListener.onSignInFailed();
            }
        }
    }

    /**
     * Unlike onStop, this also tells the listener that the player signed out.
     */
    public void disconnect() {
        mGoogleApiClient.disconnect();
        mListener.onSignOutSucceeded();
    }

    @Override
    public void onConnected(Bundle pConnectionHint) {
        mUserInitiatedSignIn = false;
        mListener.onSignInSucceeded();
    }

    @Override
    public void onConnectionFailed(ConnectionResult pResult) {
        // Only a sign-in that the user began may bring up the resolution screen.
        if (mUserInitiatedSignIn && pResult.hasResolution()) {
            pResult.startResolutionForResult(mActivity, RC_RESOLVE);
        } else {
            mListener.onSignInFailed();
        }
    }
}
