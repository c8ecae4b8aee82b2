/*
 * A single shared instance answers boolean lookups from the private "ads_config" preferences file,
 * returning the given default when the key is absent.
 */
package com.smart.tv_remote.utils;

import android.content.Context;

public class AdsConfig {

    private static final AdsConfig instance = new AdsConfig();

    public static AdsConfig getInstance() {
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue, Context context) {
        return context.getSharedPreferences("ads_config", Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
