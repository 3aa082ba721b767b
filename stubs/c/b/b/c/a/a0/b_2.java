// Stand-in for a class of the Google Mobile Ads SDK (not served by the registries here); no ad is ever filled.
package c.b.b.c.a.a0;

import android.app.Activity;

import c.b.b.c.a.k;

/** Interstitial ad; none is ever loaded, so there is no instance. */
public abstract class b_2 {
    public abstract void a();

    public abstract void e(Activity activity);

    public abstract void c(k callback);
}
