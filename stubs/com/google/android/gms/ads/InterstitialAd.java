// Stand-in for Google Mobile Ads' InterstitialAd (an ad service, not served here): no ad ever fills,
// so isLoaded() stays false and no listener callback fires.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {
    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
    }

    /**
     * The real loadAd throws if no unit id was set first.
     */
    public void loadAd(AdRequest request) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
