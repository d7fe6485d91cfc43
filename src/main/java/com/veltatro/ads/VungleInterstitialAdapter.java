/*
 * Routes interstitial requests from the mediation SDK to the Vungle SDK. requestInterstitialAd
 * keeps the activity, starts Vungle once with the server parameter as its app ID, and then loads
 * the first valid placement. When that placement is playable, it hands this adapter to AdsUtility.
 * showInterstitial uses the activity saved by the request, so it must come after
 * requestInterstitialAd. Load and init errors are only logged.
 */
package com.veltatro.ads;

import android.app.Activity;
import android.util.Log;

import com.veltatro.utils.AdsUtility;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.Vungle;

import java.util.ArrayList;

public class VungleInterstitialAdapter implements CustomEventInterstitial {
    private static final String TAG="VungleAdapter";
    private Activity mActivity;

    @Override
    public void requestInterstitialAd(
            CustomEventInterstitialListener customEventInterstitialListener,
            Activity activity, String label, String serverParameter,
            MediationAdRequest mediationAdRequest, Object customEventExtra) {
        // Kept for showInterstitial, which needs an activity to post work to the UI thread; init
        // itself gets the application context instead.
        mActivity=activity;
        // Init runs only once per process; later requests load an ad at once and register this
        // adapter when it is playable.
        if (!Vungle.isInitialized()){
            Vungle.init(serverParameter, mActivity.getApplicationContext(), new InitCallback() {
                @Override
                public void onSuccess() {
                    // The placement is read inside onSuccess, only after init has finished.
                    final String placementId=getPlacementId();
                    Vungle.loadAd(placementId, new LoadAdCallback() {
                        @Override
                        public void onAdLoad(String pPlacementReferenceId) {
                            // The adapter is handed over only when the loaded placement can play,
                            // so a load that reports success but cannot play registers nothing.
                            if (Vungle.canPlayAd(pPlacementReferenceId)){
                                // The qualified this is needed here, because a plain this inside
                                // the anonymous callback would refer to the LoadAdCallback.
                                AdsUtility.setInterstitialAd(VungleInterstitialAdapter.this);
                            }
                        }

                        @Override
                        public void onError(String placementReferenceId, Throwable throwable) {
                            logMessage(throwable);
                        }
                    });
                }

                @Override
                public void onError(Throwable throwable) {
                    logMessage(throwable);
                }

                @Override
                public void onAutoCacheAdAvailable(String pPlacementReferenceId) {

                }
            });
        }else{
            // The same first-placement choice as the init branch, so both paths load the same
            // placement.
            Vungle.loadAd(getPlacementId(), new LoadAdCallback() {
                @Override
                public void onAdLoad(String pPlacementReferenceId) {
                    if (Vungle.canPlayAd(pPlacementReferenceId)){
                        AdsUtility.setInterstitialAd(VungleInterstitialAdapter.this);
                    }
                }

                @Override
                public void onError(String placementReferenceId, Throwable throwable) {
                    logMessage(throwable);
                }
            });
        }
    }

    @Override
    public void showInterstitial() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final String placementId=getPlacementId();
                // Playability is checked again at show time; if it fails, nothing plays and
                // nothing reports the miss.
                if (Vungle.canPlayAd(placementId)){
                    AdConfig adConfig=new AdConfig();
                    adConfig.setAutoRotate(true);
                    // Passing null as the play callback means no start, end or error events of the
                    // playback reach this adapter.
                    Vungle.playAd(placementId, adConfig,null);
                }
            }
        });
    }

    @Override
    public void destroy() {

    }

    /**
     * The valid placements are copied into a list so they can be indexed, and the first is taken;
     * for placements [A, B] it returns A. With none, the empty string it started with is returned.
     */
    private String getPlacementId() {
        String placementId="";
        final ArrayList<String> placementIds=new ArrayList<>(Vungle.getValidPlacements());
        if (placementIds.size()>0){
            placementId=placementIds.get(0);
        }
        return placementId;
    }
    /**
     * Logs only when both the throwable and its localized message are non-null; otherwise the
     * error passes silently.
     */
    private void logMessage(Throwable pThrowable){
        if (pThrowable!=null){
            final String localizedMessage = pThrowable.getLocalizedMessage();
            if (localizedMessage!=null){
                Log.e(TAG, localizedMessage);
            }
        }
    }
}
