// Stand-in for Google Mobile Ads (not served here): an ad service that never has an ad to give.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }

    public void onAdLoaded() {
    }
}
