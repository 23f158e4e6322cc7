/*
 * Keeps one process-wide interstitial ad, its FirebaseAnalytics handle and seven optional event
 * callbacks in static fields. initializeAdBody must run first. It stores the context, creates the
 * ad for the given unit id and attaches an AdListener that logs each ad event and forwards it to
 * the matching registered callback. loadInterstitialAd records a start time and requests an ad,
 * and onAdLoaded reports the elapsed load time to Firebase. isInterstitialLoaded,
 * loadInterstitialAd, showInterstitialAd and logFirebaseEvent dereference fields set during
 * initialization, so calling them before it throws NullPointerException.
 */
package com.draterel.keybook.mathclass11;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AdsStaticClass {

    /**
     * Set by initializeAdBody and also used there to construct the InterstitialAd.
     */
    static Context appContext;
    static InterstitialAd interstitialAd;

    static long initTimeMillis;
    /**
     * Reset by every loadInterstitialAd call, so onAdLoaded measures from the most recent load
     * request rather than from initialization.
     */
    static long loadStartTimeMillis;

    static AdListener adListener;
    static FirebaseAnalytics firebaseAnalytics;

    /**
     * Each callback slot holds at most one listener: a setter replaces the previous one, passing
     * null clears it, and the AdListener checks for null before calling.
     */
    private static onAdImpressionListener onAdImpressionListener;

    private static onAdClickedListener onAdClickedListener;

    private static onAdLoadedListener onAdLoadedListener;

    private static onAdOpenedListener onAdOpenedListener;

    private static onAdLeftApplicationListener onAdLeftApplicationListener;

    private static onAdFailedToLoadListener onAdFailedToLoadListener;

    private static onAdClosedListener onAdClosedListener;

    static boolean interstitialShown;

    public static Context getContext() {
        return appContext;
    }

    /**
     * Also returns null if initializeAdBody has not run yet, because interstitialAd is still
     * unset.
     */
    public static InterstitialAd getInterstitialAdIfNotShown() {
        if (interstitialShown) {
            return null;
        } else
            return interstitialAd;
    }

    public static onAdClickedListener getOnAdClickedListener() {
        return onAdClickedListener;
    }

    public static onAdClosedListener getOnAdClosedListener() {
        return onAdClosedListener;
    }

    public static onAdFailedToLoadListener getOnAdFailedToLoadListener() {
        return onAdFailedToLoadListener;
    }

    public static onAdImpressionListener getOnAdImpressionListener() {
        return onAdImpressionListener;
    }

    public static onAdLeftApplicationListener getOnAdLeftApplicationListener() {
        return onAdLeftApplicationListener;
    }

    public static onAdLoadedListener getOnAdLoadedListener() {
        return onAdLoadedListener;
    }

    public static onAdOpenedListener getOnAdOpenedListener() {
        return onAdOpenedListener;
    }

    /**
     * Each call replaces the ad and its listener. Registered callbacks live in separate static
     * fields and are read through the getters when an event fires, so setters work whether they
     * are called before or after this.
     */
    public static void initializeAdBody(Context context, String adUnitId) {
        appContext = context;
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);

        // Both timestamps start equal, so the first load can be timed even if it is requested
        // straight after initialization.
        initTimeMillis = System.currentTimeMillis();
        loadStartTimeMillis = System.currentTimeMillis();
        //Get interstitial ad instance.
        interstitialAd = new InterstitialAd(getContext());
        // The unit id must be set before loadAd is called.
        interstitialAd.setAdUnitId(adUnitId);

        // The methods call the getters at event time instead of capturing callbacks at creation,
        // so later setter calls take effect.
        adListener = new AdListener() {
            @Override
            public void onAdClicked() {
                super.onAdClicked();
                Log.d("AdsStaticClass", "Interstitial onAdClicked");
                if (getOnAdClickedListener() != null) {
                    getOnAdClickedListener().onAdClicked();
                }

            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.d("AdsStaticClass", "Interstitial onAdClosed");
                if (getOnAdClosedListener() != null) {
                    getOnAdClosedListener().onAdClosed();
                }
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                Log.d("AdsStaticClass", "Interstitial onAdFailedToLoad");
                // The SDK's errorCode is passed through unchanged.
                if (getOnAdFailedToLoadListener() != null) {
                    getOnAdFailedToLoadListener().onAdFailedToLoad(errorCode);
                }
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
                Log.d("AdsStaticClass", "Interstitial onAdImpression");
                if (getOnAdImpressionListener() != null) {
                    getOnAdImpressionListener().onAdImpression();
                }
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
                Log.d("AdsStaticClass", "Interstitial onAdLeftApplication");
                if (getOnAdLeftApplicationListener() != null) {
                    getOnAdLeftApplicationListener().onAdLeftApplication();
                }

            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Log.d("AdsStaticClass", "Interstitial onAdLoaded");
                if (getOnAdLoadedListener() != null) {
                    // Elapsed time is measured after this callback returns, so any time spent
                    // inside the callback is added to the logged load time.
                    getOnAdLoadedListener().onAdLoaded();
                }
                // Seconds and minutes are reduced modulo 60: 125000 ms gives "0h 2m 5s".
                long delay = System.currentTimeMillis() - AdsStaticClass.loadStartTimeMillis;
                // Integer division truncates, so 1999 ms counts as 1 s.
                long seconds = delay / 1000;
                long minutes = seconds / 60;
                long hours = minutes / 60;
                String totalTime = hours + "h " + minutes % 60 + "m " + seconds % 60 + "s";
                Log.d("TAG", "loadAd delay " + totalTime);
                // The formatted duration goes into ITEM_ID of a SELECT_CONTENT event, the same
                // event shape that logFirebaseEvent produces.
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, totalTime);
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Interstitial Load Time");
                firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.d("AdsStaticClass", "Interstitial onAdOpened");
                if (getOnAdOpenedListener() != null) {
                    getOnAdOpenedListener().onAdOpened();
                }
            }
        };
        interstitialAd.setAdListener(adListener);
    }

    public static boolean isInterstitialLoaded() {
        return interstitialAd.isLoaded();
    }

    /**
     * Resetting the start time before loadAd ties the onAdLoaded timing to this request. The
     * request is built with no extras.
     */
    public static void loadInterstitialAd() {
        loadStartTimeMillis = System.currentTimeMillis();
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Requires firebaseAnalytics, which initializeAdBody sets.
     */
    public static void logFirebaseEvent(String itemId, String contentType) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, itemId);
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, contentType);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
    }

    public static void setOnAdClickedListener(AdsStaticClass.onAdClickedListener onAdClickedListener) {
        AdsStaticClass.onAdClickedListener = onAdClickedListener;
    }

    public static void setOnAdClosedListener(AdsStaticClass.onAdClosedListener onAdClosedListener) {
        AdsStaticClass.onAdClosedListener = onAdClosedListener;
    }

    public static void setOnAdFailedToLoadListener(AdsStaticClass.onAdFailedToLoadListener onAdFailedToLoadListener) {
        AdsStaticClass.onAdFailedToLoadListener = onAdFailedToLoadListener;
    }

    public static void setOnAdImpressionListener(AdsStaticClass.onAdImpressionListener onAdImpressionListener) {
        AdsStaticClass.onAdImpressionListener = onAdImpressionListener;
    }

    public static void setOnAdLeftApplicationListener(AdsStaticClass.onAdLeftApplicationListener onAdLeftApplicationListener) {
        AdsStaticClass.onAdLeftApplicationListener = onAdLeftApplicationListener;
    }

    public static void setOnAdLoadedListener(AdsStaticClass.onAdLoadedListener onAdLoadedListener) {
        AdsStaticClass.onAdLoadedListener = onAdLoadedListener;
    }

    public static void setOnAdOpenedListener(AdsStaticClass.onAdOpenedListener onAdOpenedListener) {
        AdsStaticClass.onAdOpenedListener = onAdOpenedListener;
    }

    /**
     * Later events, such as opened, impression and closed, arrive through adListener and reach the
     * registered callbacks.
     */
    public static void showInterstitialAd() {
        interstitialAd.show();
    }

    /**
     * Each event has its own one-method interface, so callers register only the events they need.
     */
    public interface onAdClickedListener {
        public void onAdClicked();
    }


    public interface onAdClosedListener {
        public void onAdClosed();
    }

    public interface onAdFailedToLoadListener {
        public void onAdFailedToLoad(int errorCode);
    }

    public interface onAdImpressionListener {
        public void onAdImpression();
    }

    public interface onAdLeftApplicationListener {
        public void onAdLeftApplication();
    }

    public interface onAdLoadedListener {
        public void onAdLoaded();
    }

    public interface onAdOpenedListener {
        public void onAdOpened();
    }
}
