/*
 * Typed getters and setters over the private "app_prefs" preferences file, one key per value, each
 * with a fixed default when unset. getInstance builds a new wrapper on every call rather than
 * caching one, so callers share values through the file and not through the object. Each setter
 * writes with apply, which updates the in-memory values at once and saves to disk in the
 * background.
 */
package com.smart.tv_remote.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPrefs {

    private final SharedPreferences prefs;

    private AppPrefs(Context context) {
        prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public static AppPrefs getInstance(Context context) {
        return new AppPrefs(context);
    }

    public int getCounter() {
        return prefs.getInt("counter", 0);
    }

    public void setCounter(int counter) {
        prefs.edit().putInt("counter", counter).apply();
    }

    public String getLanguage() {
        return prefs.getString("language", "en");
    }

    public void setLanguage(String language) {
        prefs.edit().putString("language", language).apply();
    }

    public int getLanguagePosition() {
        return prefs.getInt("language_position", 0);
    }

    public void setLanguagePosition(int position) {
        prefs.edit().putInt("language_position", position).apply();
    }

    public int getNumberOfAds() {
        return prefs.getInt("number_of_ads", 0);
    }

    public void setNumberOfAds(int numberOfAds) {
        prefs.edit().putInt("number_of_ads", numberOfAds).apply();
    }

    public boolean isShowAds() {
        return prefs.getBoolean("show_ads", false);
    }

    public void setShowAds(boolean showAds) {
        prefs.edit().putBoolean("show_ads", showAds).apply();
    }

    // brand names joined by "@@@", the latest first
    public String getRecentRemotes() {
        // The empty default means no recent remotes, yet splitting it on "@@@" gives one empty
        // entry rather than none.
        return prefs.getString("recent_remotes", "");
    }

    public void setRecentRemotes(String recentRemotes) {
        prefs.edit().putString("recent_remotes", recentRemotes).apply();
    }

    public boolean isRecentUpdated() {
        return prefs.getBoolean("recent_updated", false);
    }

    public void setRecentUpdated(boolean recentUpdated) {
        prefs.edit().putBoolean("recent_updated", recentUpdated).apply();
    }

    public String getPrice() {
        return prefs.getString("price", "");
    }
}
