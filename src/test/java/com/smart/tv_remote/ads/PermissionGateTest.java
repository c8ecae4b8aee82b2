/*
 * Runs the ad gate under Robolectric against settings changed step by step: a count equal to the
 * target gives an ad only once ads are on, a lower count gives none, and the ad-free flag blocks
 * one.
 */
package com.smart.tv_remote.ads;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.smart.tv_remote.utils.AppPrefs;

import fineart.smart.tv.remote.control.wifi.tv.controller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionGateTest {

    @Test
    public void adIsDueWhenAdsAreOnNotBoughtOffAndTheCounterHasReachedTheNumber() {
        Context context = RuntimeEnvironment.getApplication();
        AppPrefs prefs = AppPrefs.getInstance(context);
        PermissionGate gate = PermissionGate.getInstance();
        prefs.setNumberOfAds(3);
        prefs.setCounter(3);
        assertFalse(gate.isAdDue(context));

        prefs.setShowAds(true);
        assertTrue(gate.isAdDue(context));

        prefs.setCounter(2);
        assertFalse(gate.isAdDue(context));

        prefs.setCounter(4);
        // The ad-free flag goes straight into the ads_config file, not through AppPrefs, while the
        // count sits past the target.
        context.getSharedPreferences("ads_config", 0).edit()
                .putBoolean(context.getString(R.string.ads_free_version_pref), true).apply();
        assertFalse(gate.isAdDue(context));
    }
}
