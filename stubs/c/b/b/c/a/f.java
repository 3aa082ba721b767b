// Stand-in for a class of the Google Mobile Ads SDK (not served by the registries here); no ad is ever filled.
package c.b.b.c.a;

import android.content.Context;

import c.b.b.c.a.x.a.b3;
import c.b.b.c.a.x.a.b4;

import com.google.android.gms.ads.AdRequest;

/** AdLoader: a load just returns, no ad is filled. */
public class f {
    public f(Context context, b3 loader, b4 requestMaker) {
    }

    public void a(AdRequest request) {
    }
}
