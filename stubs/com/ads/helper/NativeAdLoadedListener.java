// Stand-in for the app's ad helper (ad services are not rebuilt here); no ad is ever filled.
package com.ads.helper;

import com.norberel.echomirroreffect.ChooseOption;

/** Receives a loaded native ad for the home screen. */
public class NativeAdLoadedListener {
    public NativeAdLoadedListener(ChooseOption activity) {
    }
}
