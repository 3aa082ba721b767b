// Stand-in for the app's ad helper (ad services are not rebuilt here); no ad is ever filled.
package com.ads.helper;

import android.app.Activity;

import c.b.b.c.a.a0.b_2;

/** Loads the interstitial into interstitialAd; the load never fills, so it stays null. */
public class InterstitialAdHelper {
    public static b_2 interstitialAd;

    public InterstitialAdHelper(Activity activity) {
    }
}
