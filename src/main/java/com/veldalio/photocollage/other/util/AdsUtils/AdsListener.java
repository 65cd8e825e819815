/*
 * Callbacks for a native ad request, empty by default, so a subclass overrides only the one it
 * needs.
 */
package com.veldalio.photocollage.other.util.AdsUtils;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Ad stand-in: callbacks of a native ad request; both do nothing unless overridden.
 */
public class AdsListener {
    public void onAdLoaded(NativeAd ad) {
    }

    public void onAdFailed() {
    }
}
