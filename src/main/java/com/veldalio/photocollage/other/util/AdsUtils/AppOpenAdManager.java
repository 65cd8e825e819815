/*
 * Holds no ad; showAdIfAvailable calls the listener straight away.
 */
package com.veldalio.photocollage.other.util.AdsUtils;

import android.app.Activity;

/**
 * Ad stand-in: no app-open ad is ever available, so the continuation runs at once.
 */
public class AppOpenAdManager {

    public interface OnShowAdCompleteListener {
        void onShowAdComplete();
    }

    /**
     * The listener is called before this method returns, and a null listener throws
     * NullPointerException.
     */
    public void showAdIfAvailable(Activity activity, OnShowAdCompleteListener listener) {
        listener.onShowAdComplete();
    }
}
