// Stand-in for a class of the Google Mobile Ads SDK (not served by the registries here); no ad is ever filled.
package c.b.b.c.a.x.a;

import com.ads.helper.NativeAdListener;

/** Wraps the ad listener for the builder. */
public class t3 {
    public t3(NativeAdListener listener) {
    }
}
