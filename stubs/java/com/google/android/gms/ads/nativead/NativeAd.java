package com.google.android.gms.ads.nativead;

/**
 * Stand-in for the ad service's native ad type; no ad service runs here, so none is ever made.
 */
public abstract class NativeAd {
}
