// Stand-in for Google Mobile Ads' AdSize (the ads SDK is not served here): the one size the app asks
// for.
package com.google.android.gms.ads;

public class AdSize {
    /**
     * Only SMART_BANNER exists here; the SDK has more sizes.
     */
    public static final AdSize SMART_BANNER = new AdSize();

    private AdSize() {
    }
}
