// Stand-in for a class of the Google Mobile Ads SDK (not served by the registries here); no ad is ever filled.
package c.b.b.c.a.x.a;

import android.content.Context;

import c.b.b.c.h.a.k40;

/** Makes the ad loader builder for an ad unit. */
public class k {
    public k(q clientFactory, Context context, String adUnitId, k40 adapterCreator) {
    }

    public j0 d(Context context, boolean useClientJar) {
        return new j0();
    }
}
