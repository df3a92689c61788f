// Stand-in for the Google Mobile Ads SDK (an ad service that cannot be had here): only the members
// that the project calls. See StubAds for how loads and shows behave.
package com.google.android.gms.ads;

import android.content.Context;

/** A size in dp. */
public class AdSize {
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An anchored banner across the given width: 50 dp high, 90 dp on tablets (width 728 dp and up). */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        return new AdSize(width, width >= 728 ? 90 : 50);
    }
}
