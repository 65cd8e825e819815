/*
 * A single eagerly created instance whose showInterstitialAd calls the close listener before
 * returning.
 */
package com.veldalio.photocollage.other.util.AdsUtils;

import android.app.Activity;

/**
 * Ad stand-in: no interstitial is shown, and the caller's continuation runs at once.
 */
public class InterstitialUtils {
    private static final InterstitialUtils instance = new InterstitialUtils();

    public interface AdCloseListener {
        void onAdClosed();
    }

    public static InterstitialUtils getInstance() {
        return instance;
    }

    /**
     * The caller's code after this call runs after its continuation, not before, and a null
     * listener throws.
     */
    public void showInterstitialAd(Activity activity, AdCloseListener listener) {
        listener.onAdClosed();
    }

    /**
     * Nothing is ever pending, as no ad is shown.
     */
    public void removeCallbacks() {
    }
}
