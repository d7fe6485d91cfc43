/*
 * Places a bottom-aligned AdMob banner sized to the screen, falls back to a timed queue of
 * reflectively created mediation banners when that banner fails, and keeps a queue of loaded
 * interstitials for later display. init must run first: it stores the activity that the other
 * methods and both network enums read, and it creates the banner that loadAds later starts
 * reloading. A banner load failure fills mBannerBeans, which a handler loop drains one entry per
 * minute, and adReceived replaces the previously shown mediated view with a new one.
 * initInterstitials loads one AdMob interstitial or asks each fallback network; a loaded AdMob
 * interstitial is queued through setInterstitialAd and taken by showInterstitials.
 */
package com.veltatro.utils;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.veltatro.ads.AdmobAdapter;
import com.veltatro.ads.AdmobInterstitialAdapter;
import com.veltatro.ads.BannerBean;
import com.veltatro.ads.MediationEventBanner;
import com.veltatro.ads.VungleInterstitialAdapter;
import com.veltatro.christmassequence.R;
import com.google.ads.mediation.MediationAdRequest;
import com.google.ads.mediation.customevent.CustomEventInterstitial;
import com.google.ads.mediation.customevent.CustomEventInterstitialListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

public class AdsUtility {

    /**
     * Banner size chosen by init from the screen size class; it is null until init has run.
     */
    public static AdSize AD_SIZE;

    /**
     * Fallback banner networks, each pairing an adapter class with its id. A constant reads its id
     * through mActivityContext when the enum is first used, so init must have stored the activity
     * before then.
     */
    public static enum MediationBannerNetwork {
        ADMOB(AdmobAdapter.class, mActivityContext.getString(R.string.mediation_banner_admob_id));

        private Class<?> mNetworkClass;
        private String mId;

        private MediationBannerNetwork(Class<?> pNetworkClass, String pId) {
            mNetworkClass = pNetworkClass;
            mId = pId;
        }

        /**
         * Ids and classes can be replaced at run time; loadAds reads them on each failure, so
         * later failures use the new values.
         */
        public void setId(String pId) {
            mId = pId;
        }

        public String getId() {
            return mId;
        }

        public void setNetworkClass(Class<?> pNetworkClass) {
            mNetworkClass = pNetworkClass;
        }

        public Class<?> getNetworkClass() {
            return mNetworkClass;
        }
    }

    /**
     * Fallback interstitial networks, requested in declaration order (VUNGLE, then ADMOB) when the
     * AdMob interstitial fails; like the banner enum, the ids are read through mActivityContext on
     * first use.
     */
    private static enum MediationInterstitialNetwork {
        VUNGLE(VungleInterstitialAdapter.class, mActivityContext.getString(R.string.mediation_interstitial_vungle_id)), ADMOB(AdmobInterstitialAdapter.class, mActivityContext.getString(R.string.mediation_interstitial_admob_id));

        private Class<?> mNetworkClass;
        private String mId;

        private MediationInterstitialNetwork(Class<?> pNetworkClass, String pId) {
            mNetworkClass = pNetworkClass;
            mId = pId;
        }

        public void setId(String pId) {
            mId = pId;
        }

        public String getId() {
            return mId;
        }

        public void setNetworkClass(Class<?> pNetworkClass) {
            mNetworkClass = pNetworkClass;
        }

        public Class<?> getNetworkClass() {
            return mNetworkClass;
        }
    }

    /**
     * Mediated banner view now on screen; it is removed from its parent when adReceived gets a
     * newer one.
     */
    private static View mCurrentAdView;
    /**
     * Delay in milliseconds, 60000 being one minute, used by both the banner reload loop and the
     * mediation queue loop.
     */
    private static final int REFRESH_INTERVAL = 60000;
    /**
     * Banner size in pixels, converted from the dp size by init; both stay 0 until init runs.
     */
    private static float mAdsHeight = 0, mAdsWidth = 0;
    private static AdView mAdView;
    /**
     * Loaded interstitials waiting to be shown, ordered by setInterstitialAd so that pop returns
     * the oldest.
     */
    private static Stack<CustomEventInterstitial> mInterstitialAds = new Stack<CustomEventInterstitial>();
    /**
     * Mediation banners waiting to be created, one per loop tick; adsProcessing refuses an entry
     * equal to one already waiting.
     */
    private static List<BannerBean> mBannerBeans = new ArrayList<BannerBean>();
    private static Activity mActivityContext;
    /**
     * True while the mediation loop is scheduled, so initBannerProcessing never starts a second
     * loop.
     */
    private static boolean mInitProcessing = false;
    /**
     * Created when the class is initialized, so it is bound to the looper of the thread that first
     * uses AdsUtility, and the mediation loop runs on that thread.
     */
    private static Handler mProcessingHandler = new Handler();

    public static void init(Activity pContext) {
        mActivityContext = pContext;
        Configuration config = pContext.getResources().getConfiguration();
        // Maps the screen size class to a banner size: xlarge gets LEADERBOARD, large gets
        // FULL_BANNER, and normal, small or undefined get BANNER.
        switch (config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) {
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                AD_SIZE = AdSize.LEADERBOARD;
                break;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                AD_SIZE = AdSize.FULL_BANNER;
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                AD_SIZE = AdSize.BANNER;
                break;
            default:
                AD_SIZE = AdSize.BANNER;
        }

        // Converts dp to pixels with the display density; for example BANNER is 320 by 50 dp, so
        // on a density of 2.0 this gives 640 by 100 pixels.
        mAdsHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, AD_SIZE.getHeight(), pContext.getResources()
                .getDisplayMetrics());
        mAdsWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, AD_SIZE.getWidth(), pContext.getResources()
                .getDisplayMetrics());

        // The banner is attached to the layout here but loads nothing until loadAds is called.
        mAdView = new AdView(pContext);
        mAdView.setAdUnitId(pContext.getString(R.string.admob_id));
        mAdView.setAdSize(AD_SIZE);
        makeAd(mAdView, pContext);
    }

    public static void loadAds() {
        // The listener doubles as a started flag: only the first call attaches it and starts the
        // reload loop, and later calls do nothing.
        if (mAdView.getAdListener() == null) {
            mAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    super.onAdFailedToLoad(errorCode);
                    // Queues every fallback banner network only when nothing is already waiting,
                    // so a failure while entries are still pending adds nothing.
                    if (mBannerBeans.isEmpty()) {
                        for (MediationBannerNetwork bannerNetwork : MediationBannerNetwork.values()) {
                            adsProcessing(bannerNetwork.getNetworkClass(), bannerNetwork.getId());
                        }
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });

            // This handler belongs to the thread that calls loadAds, which must have a looper.
            final Handler handler = new Handler();
            Runnable runnable = new Runnable() {
                // Reloads the banner every REFRESH_INTERVAL (one minute) until the activity finishes.
                public void run() {
                    if (!mActivityContext.isFinishing()) {
                        mAdView.loadAd(new AdRequest.Builder().build());
                        handler.postDelayed(this, REFRESH_INTERVAL);
                    }
                }

            };
            handler.post(runnable);
        }
    }

    /**
     * Wraps a view in a full-width RelativeLayout aligned to the bottom and right, and adds it
     * over the activity's existing content.
     */
    public static void makeAd(View pView, Activity pActivity) {
        RelativeLayout relativeLayout = new RelativeLayout(pActivity);
        RelativeLayout.LayoutParams adViewLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        relativeLayout.setHorizontalGravity(Gravity.RIGHT);
        relativeLayout.addView(pView, adViewLayoutParams);
        // The same params object serves the ad view and the wrapper, so this rule, though added
        // after addView, still applies to the ad view when it is laid out.
        adViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        pActivity.addContentView(relativeLayout, adViewLayoutParams);
    }

    /**
     * Makes a newly received mediated banner visible and detaches the previous one, so at most one
     * mediated view stays in a layout; a null view is ignored and the previous view stays.
     */
    public static void adReceived(View pView) {
        if (pView != null) {
            pView.setVisibility(View.GONE);
            pView.setVisibility(View.VISIBLE);
            if (mCurrentAdView != null) {
                ViewGroup parent = ((ViewGroup) mCurrentAdView.getParent());
                if (parent != null) {
                    parent.removeView(mCurrentAdView);
                }
            }
            mCurrentAdView = pView;
        }
    }

    /**
     * Queues a banner network with its server parameter and makes sure the loop that creates them
     * is running; a request equal to one still waiting is dropped.
     */
    public static void adsProcessing(Class<?> pNetworkClass, String pServerParameter) {
        BannerBean bannerBean = new BannerBean(pNetworkClass, pServerParameter);
        if (!mBannerBeans.contains(bannerBean)) {
            mBannerBeans.add(bannerBean);
        }
        initBannerProcessing();
    }

    /**
     * Cancels everything pending on the processing handler and restarts the loop, so the next
     * queued network is created at once instead of after the remaining delay.
     */
    public static void resetBannerProcessing() {
        mProcessingHandler.removeCallbacksAndMessages(null);
        mInitProcessing = false;
        initBannerProcessing();
    }

    /**
     * Each tick takes the head of mBannerBeans, builds its class through the public no-argument
     * constructor, casts it to MediationEventBanner and calls init with the activity and server
     * parameter. The entry is removed even when a reflection call throws, so such a class is tried
     * only once. The tick reposts itself every minute even with an empty queue; for example, two
     * queued networks are created at once and one minute later.
     */
    private static void initBannerProcessing() {
        if (!mInitProcessing) {
            mInitProcessing = true;
            Runnable runnable = new Runnable() {
                public void run() {
                    if (!mBannerBeans.isEmpty()) {
                        BannerBean bannerBean = mBannerBeans.get(0);
                        try {
                            String serverParameter = bannerBean.getServerParameter();
                            Constructor<?> constructor = bannerBean.getNetworkClass().getConstructor();
                            MediationEventBanner networkInstance = (MediationEventBanner) constructor.newInstance();
                            networkInstance.init(mActivityContext, serverParameter);
                        } catch (NoSuchMethodException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        } catch (InstantiationException e) {
                            e.printStackTrace();
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        mBannerBeans.remove(bannerBean);
                    }
                    mProcessingHandler.postDelayed(this, REFRESH_INTERVAL);
                }

            };
            mProcessingHandler.post(runnable);
        }
    }

    /**
     * Pixel height of the banner, 0 before init.
     */
    public static float getAdsHeight() {
        return mAdsHeight;
    }

    public static float getAdsWidth() {
        return mAdsWidth;
    }

    /**
     * Requests only when no interstitial is waiting, and builds the request on the UI thread of
     * the stored activity.
     */
    public static void initInterstitials() {
        if (mInterstitialAds.isEmpty()) {
            mActivityContext.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    final InterstitialAd interstitial = new InterstitialAd(mActivityContext);
                    interstitial.setAdUnitId(mActivityContext.getString(R.string.admob_interstitial_id));
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitial.setAdListener(new AdListener() {

                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                        }

                        @Override
                        public void onAdFailedToLoad(int errorCode) {
                            super.onAdFailedToLoad(errorCode);
                            // Falls back only if nothing was queued in the meantime. Each network
                            // is created through its no-argument constructor and asked with its id
                            // as the server parameter and null for the listener, label, request
                            // and extras; a reflection failure for one network is printed and the
                            // loop goes on to the next.
                            if (mInterstitialAds.isEmpty()) {
                                for (MediationInterstitialNetwork network : MediationInterstitialNetwork.values()) {
                                    try {
                                        Constructor<?> constructor = network.getNetworkClass().getConstructor();
                                        CustomEventInterstitial networkInstance = (CustomEventInterstitial) constructor.newInstance();
                                        networkInstance.requestInterstitialAd(null, mActivityContext, null, network.getId(), null, null);
                                    } catch (NoSuchMethodException e) {
                                        e.printStackTrace();
                                    } catch (InvocationTargetException e) {
                                        e.printStackTrace();
                                    } catch (InstantiationException e) {
                                        e.printStackTrace();
                                    } catch (IllegalAccessException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }

                        @Override
                        public void onAdLeftApplication() {
                            super.onAdLeftApplication();
                        }

                        @Override
                        public void onAdOpened() {
                            super.onAdOpened();
                        }

                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            // Queues a wrapper whose only action is showing this loaded AdMob
                            // interstitial; its request and destroy methods are empty.
                            setInterstitialAd(new CustomEventInterstitial() {
                                @Override
                                public void requestInterstitialAd(CustomEventInterstitialListener pListener, Activity pActivity, String pLabel, String pServerParameter, MediationAdRequest pMediationAdRequest, Object pCustomEventExtra) {
                                }

                                @Override
                                public void showInterstitial() {
                                    // Showing must happen on the UI thread, so the call is posted
                                    // there whatever thread showInterstitials runs on.
                                    mActivityContext.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            interstitial.show();
                                        }
                                    });
                                }

                                @Override
                                public void destroy() {
                                }
                            });
                        }

                    });
                    interstitial.loadAd(adRequest);
                }

            });
        }
    }

    /**
     * Removes one queued interstitial, shows it and returns true, or returns false when the queue
     * is empty. A shown ad is not put back, so another needs a new load through initInterstitials.
     */
    public static boolean showInterstitials() {
        boolean showed = false;
        if (!mInterstitialAds.isEmpty()) {
            CustomEventInterstitial interstitialAd = mInterstitialAds.pop();
            interstitialAd.showInterstitial();
            showed = true;
        }
        return showed;
    }

    // The new ad goes to the bottom of the stack, so earlier ads are shown first
    public static void setInterstitialAd(CustomEventInterstitial pInterstitialAd) {
        // Example: with A queued and B added, the new stack receives B and then A, because Stack
        // iteration runs from bottom to top; mInterstitialAds becomes [B, A] from bottom to top,
        // and pop returns A.
        Stack<CustomEventInterstitial> interstitialAds = new Stack<CustomEventInterstitial>();
        interstitialAds.push(pInterstitialAd);
        for (CustomEventInterstitial interstitialAd : mInterstitialAds) {
            interstitialAds.push(interstitialAd);
        }
        mInterstitialAds.clear();
        mInterstitialAds.addAll(interstitialAds);
    }
}
