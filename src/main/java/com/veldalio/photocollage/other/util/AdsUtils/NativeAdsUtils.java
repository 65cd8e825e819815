/*
 * addLargeNativeAd reports failure through the listener before returning and returns null; destroy
 * accepts that null and does nothing.
 */
package com.veldalio.photocollage.other.util.AdsUtils;

import android.app.Activity;
import android.view.View;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Ad stand-in: a native ad request always fails, so the caller shows its own fallback.
 */
public class NativeAdsUtils {

    public static NativeAd addLargeNativeAd(Activity activity, View container, String adUnitId, AdsListener listener) {
        listener.onAdFailed();
        return null;
    }

    public static void destroy(NativeAd nativeAd) {
    }
}
