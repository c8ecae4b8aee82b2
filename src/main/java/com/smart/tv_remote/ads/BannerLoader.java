/*
 * Adds a banner ad to a given container unless the ads-free preference is set. The flag is read
 * through AdsConfig and defaults to false when absent. Only then is a new AdView sized, given the
 * banner unit id, attached and asked to load.
 */
package com.smart.tv_remote.ads;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.smart.tv_remote.utils.AdsConfig;

import fineart.smart.tv.remote.control.wifi.tv.controller.R;

public class BannerLoader {

    private final Context context;

    public BannerLoader(Context context) {
        this.context = context;
    }

    public void loadBanner(LinearLayout container) {
        if (AdsConfig.getInstance().getBoolean(context.getString(R.string.ads_free_version_pref), false, context)) {
            return;
        }
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(context.getString(R.string.banner_ad));
        // The view is attached before loadAd, so it sits in the container whether or not an ad
        // arrives.
        container.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
