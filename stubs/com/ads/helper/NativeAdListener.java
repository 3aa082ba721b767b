// Stand-in for the app's ad helper (ad services are not rebuilt here); no ad is ever filled.
package com.ads.helper;

import com.norberel.echomirroreffect.ChooseOption;

/** Listens for native ad events on the home screen. */
public class NativeAdListener {
    public NativeAdListener(ChooseOption activity) {
    }
}
