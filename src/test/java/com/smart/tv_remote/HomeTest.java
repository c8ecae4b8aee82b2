/*
 * Robolectric tests of the home screen, Choose_tv_type. They cover ad gating on the smart TV
 * remotes button, recent remotes and their refresh on resume, the language dialog, sharing,
 * rating, market links with a web fallback, the overflow menu, the premium dialog, the exit dialog
 * and the banner. The helpers build the activity, run the main looper so RecyclerView rows exist
 * before they are fetched, and read the next started intent, unwrapping choosers. item and idle
 * are also used by the other test classes.
 */
package com.smart.tv_remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.onesignal.OneSignal;
import com.smart.tv_remote.Wifi_remote.android.tv.remote.RemoteActivity;
import com.smart.tv_remote.ads.PermissionGate;
import com.smart.tv_remote.utils.AppPrefs;

import fineart.smart.tv.remote.control.wifi.tv.controller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Uses the same preferences the activity reads, so tests seed settings here before building
     * the screen.
     */
    private final AppPrefs prefs = AppPrefs.getInstance(RuntimeEnvironment.getApplication());
    /**
     * Kept so tests can drive lifecycle steps such as pause and resume after home() has built the
     * activity.
     */
    private ActivityController<Choose_tv_type> controller;

    private Choose_tv_type home() {
        controller = Robolectric.buildActivity(Choose_tv_type.class).setup();
        return controller.get();
    }

    static void idle() {
        // Runs main-thread tasks due within the next 100 ms, which covers layout passes and posted
        // callbacks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    static View item(RecyclerView recycler, int position) {
        idle();
        // Idling first lets pending layout create the view holder. Otherwise the lookup returns
        // null for a row not yet laid out.
        return recycler.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent started(Choose_tv_type home) {
        return shadowOf(home).getNextStartedActivity();
    }

    private static Intent chosen(Intent chooser) {
        // Sharing and feedback go through a chooser, so the real intent is the EXTRA_INTENT inside
        // it.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /**
     * Opens the rating dialog, sets the stars and submits. It returns the dialog so callers can
     * check whether it stayed open.
     */
    private Dialog rate(Choose_tv_type home, float stars) {
        home.findViewById(R.id.rate_us_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.rating_bar)).setRating(stars);
        dialog.findViewById(R.id.submit).performClick();
        return dialog;
    }

    @Test
    public void smartTvRemotesOpensBrandListAndKeepsCounterWhenNoAdShown() throws Exception {
        // Counter 5 is already past numberOfAds 3, so an ad would be due. With no ad loaded, the
        // tap must still open the brand list.
        prefs.setShowAds(true);
        prefs.setNumberOfAds(3);
        prefs.setCounter(5);
        Choose_tv_type home = home();

        home.findViewById(R.id.smart_tv_remotes_layout).performClick();

        assertEquals(SelectWifiBrand.class.getName(), started(home).getComponent().getClassName());
        // The counter is unchanged because no ad was shown.
        assertEquals(5, prefs.getCounter());

        // a loaded interstitial that fails to show still lets the tap through
        Field loaded = PermissionGate.class.getDeclaredField("interstitialAd");
        // The field is private, so reflection puts a fake ad there without any load.
        loaded.setAccessible(true);
        loaded.set(PermissionGate.getInstance(), new InterstitialAd() {
            private FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                // The fake fails at once, taking the path where request answers false.
                callback.onAdFailedToShowFullScreenContent(new AdError(0, "Not in the foreground."));
            }
        });
        home.findViewById(R.id.smart_tv_remotes_layout).performClick();

        assertEquals(SelectWifiBrand.class.getName(), started(home).getComponent().getClassName());
        assertEquals(5, prefs.getCounter());
    }

    @Test
    public void recentRemotesOpenRemoveAndClear() {
        // Three recents in stored order, which the list keeps.
        prefs.setRecentRemotes("LG@@@SONY@@@Vizio");
        Choose_tv_type home = home();
        View recentLayout = home.findViewById(R.id.recent_layout_id);
        RecyclerView recycler = home.findViewById(R.id.recent_recycler_view_id);
        assertEquals(View.VISIBLE, recentLayout.getVisibility());
        assertEquals(3, recycler.getAdapter().getItemCount());

        item(recycler, 1).performClick();
        Intent remote = started(home);
        assertEquals(RemoteActivity.class.getName(), remote.getComponent().getClassName());
        assertEquals("SONY", remote.getStringExtra("brand"));

        // Removing row 0 (LG) rewrites the stored string with the other two and shrinks the
        // adapter.
        item(recycler, 0).findViewById(R.id.recent_remove_id).performClick();
        assertEquals("SONY@@@Vizio", prefs.getRecentRemotes());
        assertEquals(2, recycler.getAdapter().getItemCount());

        // Clear all empties the stored string, shows the deleted toast and hides the section.
        home.findViewById(R.id.clear_all_btn_id).performClick();
        assertEquals("", prefs.getRecentRemotes());
        assertEquals(home.getString(R.string.deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, recentLayout.getVisibility());
    }

    @Test
    public void resumeRefreshesRecentRemotesOnlyWhenUpdated() {
        Choose_tv_type home = home();
        View recentLayout = home.findViewById(R.id.recent_layout_id);
        assertEquals(View.GONE, recentLayout.getVisibility());

        // Writing the string alone isn't enough. Resume reloads only when the updated flag is set,
        // and then clears the flag.
        prefs.setRecentRemotes("LG");
        controller.pause().resume();
        assertEquals(View.GONE, recentLayout.getVisibility());

        prefs.setRecentUpdated(true);
        controller.pause().resume();
        assertEquals(View.VISIBLE, recentLayout.getVisibility());
        assertFalse(prefs.isRecentUpdated());
    }

    @Test
    public void languageDialogMovesTheCheckAndSetChangesTheTexts() {
        Choose_tv_type home = home();
        int counter = prefs.getCounter();

        home.findViewById(R.id.icon_language_id).performClick();
        // Opening the language dialog adds one to the ad counter.
        assertEquals(counter + 1, prefs.getCounter());
        RecyclerView languages = ShadowDialog.getLatestDialog().findViewById(R.id.lang_recycler_id);
        // Eleven languages are listed, and row 0 starts checked, matching the stored position.
        assertEquals(11, languages.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, item(languages, 0).findViewById(R.id.lang_check_id).getVisibility());

        // Tapping another row only moves the check mark. The choice is saved when Set is pressed.
        item(languages, 1).performClick();
        assertEquals(View.GONE, item(languages, 0).findViewById(R.id.lang_check_id).getVisibility());
        assertEquals(View.VISIBLE, item(languages, 1).findViewById(R.id.lang_check_id).getVisibility());
        ShadowDialog.getLatestDialog().findViewById(R.id.lang_set_btn_id).performClick();

        // Position 1 is French with code "fr", and the same activity instance now shows French
        // strings.
        assertEquals("fr", prefs.getLanguage());
        assertEquals(1, prefs.getLanguagePosition());
        assertEquals("Télécommandes Smart TV", home.smartTvText.getText().toString());
        assertEquals("Annuler", home.cancelButton.getText().toString());

        // Hebrew's code is the old "iw"
        home.findViewById(R.id.icon_language_id).performClick();
        // Row 3 of the language list is Hebrew.
        item(ShadowDialog.getLatestDialog().findViewById(R.id.lang_recycler_id), 3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.lang_set_btn_id).performClick();
        assertEquals("iw", prefs.getLanguage());
        assertEquals("שלטים לטלוויזיה חכמה", home.smartTvText.getText().toString());
    }

    @Test
    public void shareOpensChooserAroundTextShare() {
        Choose_tv_type home = home();
        home.findViewById(R.id.share_layout).performClick();

        Intent share = chosen(started(home));
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The shared text must contain the store details link built from the package name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=fineart.smart.tv.remote.control.wifi.tv.controller"));
    }

    @Test
    public void ratingAsksFirstThenSendsFeedbackOrOpensTheMarket() {
        Choose_tv_type home = home();

        // Zero stars is refused with a toast, and the dialog stays open.
        Dialog dialog = rate(home, 0);
        assertEquals(home.getString(R.string.rate_first), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        // Two stars opens an email feedback chooser addressed to the app's account and closes the
        // dialog.
        dialog = rate(home, 2);
        Intent feedback = chosen(started(home));
        assertEquals(Intent.ACTION_SEND, feedback.getAction());
        assertEquals(home.getString(R.string.account_email), feedback.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertFalse(dialog.isShowing());

        // Four stars opens the market details page for this package.
        rate(home, 4);
        assertEquals("market://details?id=" + home.getPackageName(), started(home).getDataString());
    }

    @Test
    public void marketLinksFallBackToTheWebWithoutAMarketApp() {
        // With checkActivities on, starting an intent that nothing resolves throws. Here only the
        // web URLs resolve, so the rating and more-apps links must fall back from the market form
        // to the web pages.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Choose_tv_type home = home();
        for (String web : new String[] {"http://play.google.com/store/apps/details?id=" + home.getPackageName(),
                "https://play.google.com/store/apps/developer?id=" + home.getString(R.string.account_name)}) {
            ResolveInfo browser = new ResolveInfo();
            browser.activityInfo = new android.content.pm.ActivityInfo();
            browser.activityInfo.packageName = "browser";
            browser.activityInfo.name = "Browser";
            // Registers a fake browser for each web URL, so the web form resolves while the market
            // form does not.
            shadowOf(home.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        }

        rate(home, 5);
        assertEquals("http://play.google.com/store/apps/details?id=" + home.getPackageName(), started(home).getDataString());

        home.findViewById(R.id.menu_btn).performClick();
        clickMenu(R.id.menu_more_apps);
        assertEquals("https://play.google.com/store/apps/developer?id=" + home.getString(R.string.account_name),
                started(home).getDataString());
    }

    private static void clickMenu(int id) {
        // Robolectric records the latest popup menu. Its listener is called directly because the
        // menu isn't really displayed.
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        MenuItem item = menu.getMenu().findItem(id);
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
    }

    @Test
    public void menuSendsFeedbackOpensMoreAppsAndPrivacyPolicy() {
        Choose_tv_type home = home();
        home.findViewById(R.id.menu_btn).performClick();
        clickMenu(R.id.menu_feedback);
        assertEquals(Intent.ACTION_SEND, chosen(started(home)).getAction());

        home.findViewById(R.id.menu_btn).performClick();
        clickMenu(R.id.menu_more_apps);
        // Without checkActivities, the market search link is started as is.
        assertEquals("market://search?q=pub:" + home.getString(R.string.account_name), started(home).getDataString());

        home.findViewById(R.id.menu_btn).performClick();
        clickMenu(R.id.menu_ppolicy);
        Intent policy = started(home);
        assertEquals(PpolicyActivity.class.getName(), policy.getComponent().getClassName());
        PpolicyActivity screen = Robolectric.buildActivity(PpolicyActivity.class, policy).setup().get();
        // The policy screen's content is a scroll container whose first child holds the policy
        // text.
        ViewGroup scroll = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(screen.getString(R.string.privacy_policy_text), ((TextView) scroll.getChildAt(0)).getText().toString());
    }

    @Test
    public void premiumDialogShowsThePriceAndClosesWithoutBuying() {
        // Seeds the cached price in the "app_prefs" file, which the dialog shows on its buy
        // button.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", 0).edit().putString("price", "$1.99").apply();
        Choose_tv_type home = home();

        home.findViewById(R.id.ads_free_layout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Buy Now $1.99", home.buyButton.getText().toString());
        home.buyButton.performClick();
        assertFalse(dialog.isShowing());
        // Buying only closes the dialog in this test, and the ads-free key must stay absent from
        // "ads_config".
        assertFalse(RuntimeEnvironment.getApplication().getSharedPreferences("ads_config", 0).contains(home.getString(R.string.ads_free_version_pref)));

        home.findViewById(R.id.ads_free_layout).performClick();
        dialog = ShadowDialog.getLatestDialog();
        home.cancelButton.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void backOpensExitDialogWhoseAdPlaceholderHides() {
        Choose_tv_type home = home();

        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Runs pending work so the placeholder's visibility has settled before it is checked.
        idle();
        assertEquals(View.GONE, dialog.findViewById(R.id.native_anim_bp).getVisibility());
        dialog.findViewById(R.id.no).performClick();
        assertFalse(dialog.isShowing());

        home.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());

        home.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.rate_us).performClick();
        // The exit dialog's rate option opens the rating dialog on top of it.
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.rating_bar));

        // Yes on the same exit dialog finishes the home screen.
        dialog.findViewById(R.id.yes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void openingLoadsBannerAndSetsUpPush() {
        Choose_tv_type home = home();
        LinearLayout banner = home.findViewById(R.id.banner_container_id);
        // With ads on, the banner container's first child must be an AdView.
        assertTrue(banner.getChildAt(0) instanceof AdView);
        assertEquals("YOUR_ONESIGNAL_APP_ID", OneSignal.appId);
        // Opening the home screen starts no other activity.
        assertNull(started(home));
    }

    @Test
    public void adsFreeLeavesTheBannerOut() {
        // Sets the ads-free flag in "ads_config" before launch, so the banner container stays
        // empty.
        RuntimeEnvironment.getApplication().getSharedPreferences("ads_config", 0).edit()
                .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.ads_free_version_pref), true).apply();
        Choose_tv_type home = home();
        assertEquals(0, ((LinearLayout) home.findViewById(R.id.banner_container_id)).getChildCount());
    }
}
