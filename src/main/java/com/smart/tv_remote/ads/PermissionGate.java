/*
 * Keeps one interstitial ad for the whole app and decides, when a tap is about to open the next
 * screen, whether to show it first. proceedWhenReady loads an ad and reports whether loading
 * worked. request shows the held ad only when ads are enabled, the ads-free flag is off, and the
 * saved counter has reached the configured number of ads. The callback then runs when the ad is
 * dismissed or fails to show. Each loaded ad is shown at most once, because request clears the
 * field before showing it.
 */
package com.smart.tv_remote.ads;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.smart.tv_remote.utils.AdsConfig;
import com.smart.tv_remote.utils.AppPrefs;

import fineart.smart.tv.remote.control.wifi.tv.controller.R;

// Stands between a tap and the next screen: shows the interstitial first when one is due.
public class PermissionGate {

    public interface PermissionCallback {
        void onResult(boolean granted);
    }

    /**
     * Created eagerly, so every screen shares the same held ad.
     */
    private static final PermissionGate instance = new PermissionGate();
    /**
     * Set by a successful load; cleared by prepare, by a failed load and by request.
     */
    private InterstitialAd interstitialAd;

    public static PermissionGate getInstance() {
        return instance;
    }

    // a new start waits for a fresh interstitial
    public void prepare() {
        interstitialAd = null;
    }

    // loads the interstitial; the callback runs once loading has finished, with or without an ad
    public void proceedWhenReady(Activity activity, PermissionCallback callback) {
        InterstitialAd.load(activity, activity.getString(R.string.interstitial_ad), new AdRequest.Builder().build(),
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        callback.onResult(true);
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        interstitialAd = null;
                        callback.onResult(false);
                    }
                });
    }

    public void proceed(Activity activity, PermissionCallback callback) {
        request(activity, callback);
    }

    // granted is true when the interstitial was shown before the callback
    public void request(Activity activity, PermissionCallback callback) {
        // Either case skips the ad and answers false at once, so the caller goes straight on.
        if (interstitialAd == null || !isAdDue(activity)) {
            callback.onResult(false);
            return;
        }
        InterstitialAd ad = interstitialAd;
        // Cleared before showing, so a tap during the ad finds no ad and gets false at once.
        interstitialAd = null;
        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                callback.onResult(true);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(AdError adError) {
                callback.onResult(false);
            }
        });
        ad.show(activity);
    }

    /**
     * With counter 5 and numberOfAds 3, an ad is due as long as ads are shown and the ads-free
     * flag is false.
     */
    boolean isAdDue(Context context) {
        AppPrefs prefs = AppPrefs.getInstance(context);
        return prefs.isShowAds()
                && !AdsConfig.getInstance().getBoolean(context.getString(R.string.ads_free_version_pref), false, context)
                && prefs.getCounter() >= prefs.getNumberOfAds();
    }
}
