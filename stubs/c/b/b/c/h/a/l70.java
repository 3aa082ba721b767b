// Stand-in for a class of the Google Mobile Ads SDK (not served by the registries here); no ad is ever filled.
package c.b.b.c.h.a;

import com.ads.helper.NativeAdLoadedListener;

/** Wraps the native ad loaded listener for the builder. */
public class l70 {
    public l70(NativeAdLoadedListener listener) {
    }
}
