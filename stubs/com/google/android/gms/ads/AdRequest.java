// Stand-in for a class of the Google Mobile Ads SDK (not served by the registries here); no ad is ever filled.
package com.google.android.gms.ads;

/** An ad request, made with its Builder. */
public class AdRequest {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
