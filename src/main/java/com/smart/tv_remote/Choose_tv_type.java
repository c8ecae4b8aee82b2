/*
 * Runs the app's home screen. It loads a banner, lists recently used remotes from preferences, and
 * routes taps to the remote picker, sharing, rating, premium, language and menu actions. onCreate
 * binds views, inflates the language and premium dialog layouts once, then applies the saved
 * locale. Applying the locale re-texts the bound views through onConfigurationChanged, so it has
 * to come after those views exist. The back key opens an exit dialog with a native ad instead of
 * closing the screen, and Play in-app updates are checked on create and resumed on each resume.
 */
package com.smart.tv_remote;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.onesignal.OneSignal;
import com.smart.tv_remote.utils.AdsConfig;
import com.smart.tv_remote.utils.AppPrefs;
import com.smart.tv_remote.utils.ToastUtil;
import com.smart.tv_remote.adapters.RecentAdapter;
import com.smart.tv_remote.ads.BannerLoader;
import com.smart.tv_remote.ads.PermissionGate;
import com.smart.tv_remote.models.LanguageItem;

import fineart.smart.tv.remote.control.wifi.tv.controller.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Stack;

/**
 * The activity is its own click listener for the home buttons. It is also the RecentAdapter
 * callback target, so the adapter can ask it to redraw the recent list.
 */
public class Choose_tv_type extends AppCompatActivity
        implements View.OnClickListener , RecentAdapter.RecentListener {

    /**
     * These are static, so the fade animations loaded in onCreate are shared by every instance and
     * replaced each time an instance is created.
     */
    public static Animation fadeInAnim, fadeOutAnim;
    AppPrefs prefs;
    AlertDialog languageDialog;
    View languageDialogView, premiumDialogView;
    LinearLayout smartTvRemotesLayout;
    Button shareButton, rateUsButton, langSetButton,buyButton,cancelButton;
    LottieAnimationView adsFreeLayout;
    TextView smartTvText, clearAllText, recentlyUsedText,languageTitleText,removeAdTitleText,removeAdDescText;
    /**
     * Row index of the language currently checked in the picker. LanguageAdapter seeds it from
     * prefs and updates it on each row tap.
     */
    int selectedLanguageIndex;
    /**
     * Created in checkForAppUpdate during onCreate and reused by onResume to resume an update
     * already under way.
     */
    AppUpdateManager appUpdateManager;
    ImageView menuButton;

    // Recent Stuffs
    private RecyclerView recentRecycler;

    /**
     * Container for the recent list; it is hidden whenever no recent entries are stored.
     */
    private RelativeLayout recentLayout;


@Override
protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_tv_type);
         // Animations are loaded from the application context, so they hold no reference to this
         // activity.
         fadeInAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_in_animation);
         fadeOutAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out_animation);
         LinearLayout bannerContainer =
         findViewById(R.id.banner_container_id);
  //load banner into its container
         new BannerLoader(this).loadBanner(bannerContainer);
         // prefs must be set before refreshRecentList, which reads the stored recent string.
         prefs = AppPrefs.getInstance(this);
         bindViews();
         // Needs recentRecycler and recentLayout from bindViews, hence this order.
         refreshRecentList();
         // Also creates appUpdateManager, which onResume later uses.
         checkForAppUpdate();


        //Declarations For Language dialog
        languageDialogView = LayoutInflater.from(this).inflate(R.layout.language_dialog , null);
        langSetButton = languageDialogView.findViewById(R.id.lang_set_btn_id);
        languageTitleText = languageDialogView.findViewById(R.id.text_1);


        //Declarations For premium dialog
        premiumDialogView = LayoutInflater.from(this).inflate(R.layout.premium_dialog , null);
        buyButton = premiumDialogView.findViewById(R.id.buy_btn_id);
        cancelButton = premiumDialogView.findViewById(R.id.cancel_btn_id);
        removeAdTitleText = premiumDialogView.findViewById(R.id.remove_ad_title_id);
        removeAdDescText = premiumDialogView.findViewById(R.id.remove_ad_desc_id);

       // Applies the saved language code. This calls onConfigurationChanged, which sets text on
       // the views found above, so it must run after bindViews and both dialog inflations.
       setAppLocale(prefs.getLanguage());
       // Set application ID for oneSignal
       OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);
       OneSignal.initWithContext(this);
       OneSignal.setAppId("YOUR_ONESIGNAL_APP_ID");

      // Language Section
      View languageLayout = findViewById(R.id.icon_language_id);
      languageLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
             //increase counter
               prefs.setCounter(prefs.getCounter() + 1);
               showLanguageDialog();
              }
              });


// remove recent search list
     findViewById(R.id.clear_all_btn_id).setOnClickListener(v -> {
            // refreshRecentList treats an empty string as no entries, so the refresh below hides
            // the recent section.
            prefs.setRecentRemotes("");
            ToastUtil.show(Choose_tv_type.this, getString(R.string.deleted));
            refreshRecentList();

        });

        }
//popup menu
public void showPopupMenu() {
        // Anchored to the menu button so the popup opens next to it.
        PopupMenu popupMenu = new PopupMenu(this, menuButton);
        popupMenu.inflate(R.menu.menu);
        popupMenu.setOnMenuItemClickListener(item -> {
        switch (item.getItemId()) {
        case R.id.menu_feedback:
            sendFeedbackEmail();
            return true;
        case R.id.menu_more_apps:
            try {
            // Tries the store app scheme first. If no activity handles market links,
            // ActivityNotFoundException falls through to the same developer search on the web.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:" + getResources().getString(R.string.account_name))));
            return true;
            } catch (ActivityNotFoundException unused) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + getResources().getString(R.string.account_name))));
        }
        // Both the market and web branches end here as handled.
        return true;
         case R.id.menu_ppolicy:
            startActivity(new Intent(Choose_tv_type.this, PpolicyActivity.class));
            return true;
            // Unknown items return false so the menu system can handle them.
            default:
            return false;
        }
        });
        popupMenu.show();
        }
//send feedback via email intent
private void sendFeedbackEmail() {
        Intent sendFeedbackEmailIntent = new Intent(Intent.ACTION_SEND);
        // The wildcard type is paired with createEmailChooser below, which limits the targets to
        // apps that handle mailto links.
        sendFeedbackEmailIntent.setType("*/*");
        sendFeedbackEmailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.account_email)});
        sendFeedbackEmailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " FeedBack");
        startActivity(createEmailChooser(sendFeedbackEmailIntent, "Send via email"));
        }
//chooser to select email client
public Intent createEmailChooser(Intent emailIntent, CharSequence title) {
        Intent openInChooser = null;
        Stack<Intent> emailIntents = new Stack<>();
        for (ResolveInfo resInfo : getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "", null)), 0)) {
        // A fresh copy per package, so setting the package on one copy does not affect the others
        // or the caller's intent.
        Intent intent = new Intent(emailIntent);
        intent.setPackage(resInfo.activityInfo.packageName);
        emailIntents.add(intent);
        }
        if (!emailIntents.isEmpty()) {
        // remove(0) takes the earliest added match and leaves the rest for the initial-intents
        // array.
        openInChooser = Intent.createChooser(emailIntents.remove(0), title);
        openInChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, emailIntents.toArray(new Parcelable[emailIntents.size()]));
        }
        return openInChooser == null ? Intent.createChooser(emailIntent, title) : openInChooser;
        }
//interface to refresh recent remote list
@Override
public void onRecentItemsChanged() {
        refreshRecentList();
        }
//set new language
public void setAppLocale(String language) {
        // Writes a locale built from the code into the current Configuration and pushes it with
        // updateConfiguration. It then calls onConfigurationChanged so visible texts reload in the
        // new language without recreating the activity.
        Locale locale = new Locale(language);
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, dm);
        // A direct call, not a system callback; it reuses the same re-texting code that a real
        // configuration change runs.
        onConfigurationChanged(config);
        }

/**
 * Rebuilds the recent list only when another screen has flagged a change in prefs. It then asks
 * Play for update info and, if an immediate update started earlier is still in progress, resumes
 * that flow. Any exception in these steps is caught and logged.
 */
@Override
protected void onResume() {

    try {

        super.onResume();

        if (prefs.isRecentUpdated()) {
            refreshRecentList();
            // The flag is cleared after the refresh, so the list is rebuilt once per flagged
            // change.
            prefs.setRecentUpdated(false);
        }
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                    try {
                        // Uses the same request code and IMMEDIATE type as checkForAppUpdate, so
                        // both start the same kind of flow.
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, Choose_tv_type.this, 120);
                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    } catch (Exception e) {
        Log.d("TAG", "onResume: ");
    }
}
//Back pressed dialog code
@Override
public void onBackPressed() {
        // Back never closes the screen directly; only the dialog's yes button calls finish.
        showBackPressedDialog();
        }

    /**
     * Creates the update manager and asks Play for update info asynchronously. When an update is
     * available and allows the IMMEDIATE type, it starts the full-screen flow with request code
     * 120. Only a success listener is attached, so a failed query does nothing.
     */
    private void checkForAppUpdate() {
        appUpdateManager = AppUpdateManagerFactory.create(getApplicationContext());
        appUpdateManager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo appUpdateInfo) {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    try {
                        appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.IMMEDIATE, Choose_tv_type.this, 120);

                    } catch (IntentSender.SendIntentException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }
//back pressed dialog
private void showBackPressedDialog() {
        // Builds a full-screen exit dialog. No and the cancel icon dismiss it, yes finishes the
        // activity, and rate us opens the rating dialog. A native ad is requested each time it
        // opens, with a shimmer placeholder in the meantime.
        Dialog backPressedDialog = new Dialog(Choose_tv_type.this);

        try {
            // Window tweaks are wrapped, so a failure leaves the default look instead of stopping
            // the dialog.
            backPressedDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        } catch (Exception e) {

        }
        // requestWindowFeature must come before setContentView, or the platform throws.
        backPressedDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        backPressedDialog.setContentView(R.layout.back_pressed_dialoug);
        try {
            // Applied after setContentView so the layout fills the screen.
            backPressedDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        } catch (Exception unused) {
        }
        Button rate_us = backPressedDialog.findViewById(R.id.rate_us);
        Button yes = backPressedDialog.findViewById(R.id.yes);
        Button no = backPressedDialog.findViewById(R.id.no);
        ImageView cancel = backPressedDialog.findViewById(R.id.cancel);



        // Placeholder shown while the native ad loads; it is hidden on failure and once the ad is
        // in place.
        ShimmerFrameLayout shimmerFrameLayout =backPressedDialog.findViewById(R.id.native_anim_bp);


        no.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
        backPressedDialog.dismiss();
        }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
        backPressedDialog.dismiss();
        }
        });
        yes.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
        // Finishing the activity is what the back key would normally do.
        finish();
        }
        });

        rate_us.setOnClickListener(new View.OnClickListener() {
        public void onClick(View view) {
            showRatingDialog();
        }
        });





        // The ad unit id comes from a string resource.
        AdLoader adLoader = new AdLoader.Builder(Choose_tv_type.this, getResources().getString(R.string.native_ad))
        .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
        @Override
        public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
           // In the ads-free version the loaded ad is destroyed at once and never shown.
           if (AdsConfig.getInstance().getBoolean(getResources().getString(R.string.ads_free_version_pref), false, Choose_tv_type.this)) {
                unifiedNativeAd.destroy();
                return;
                }
                // Ties the ad's lifetime to the dialog, so the ad is released whenever the dialog
                // is dismissed.
                backPressedDialog.setOnDismissListener(dialog -> unifiedNativeAd.destroy());
                try {
                    FrameLayout frameLayout = backPressedDialog.findViewById(R.id.fl_adplaceholder);
                    NativeAdView adView = (NativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unified_new, null);
                    populateAdView(unifiedNativeAd, adView);
                    // Clears whatever the placeholder held before adding the filled ad view.
                    frameLayout.removeAllViews();
                    frameLayout.addView(adView);

                    shimmerFrameLayout.setVisibility(View.GONE);

                } catch (Exception unused) {

                }

            }
        }).withAdListener(new AdListener() {/*Hides the loading placeholder when the ad state changes.*/
                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    // A failed load leaves the ad slot empty but still removes the shimmer.
                    shimmerFrameLayout.setVisibility(View.GONE);


                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    shimmerFrameLayout.setVisibility(View.GONE);
                }
            }).build();
        // The request is sent before the dialog shows, and the callbacks fill the slot in later.
        adLoader.loadAd(new AdRequest.Builder().build());
        backPressedDialog.show();
    }
//rate us dialog
private void showRatingDialog() {
        // Five-star rating dialog whose submit routes by score. No stars shows a prompt and keeps
        // the dialog open; under three stars opens the feedback email chooser; three or more opens
        // this app's store page.
        Dialog dialog = new Dialog(Choose_tv_type.this);


        try {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {

        }
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rating_dialoug);
        Button submit = dialog.findViewById(R.id.submit);
        Button nobtn = dialog.findViewById(R.id.nobtn);
        final RatingBar rating_bar = dialog.findViewById(R.id.rating_bar);
        rating_bar.setNumStars(5);
        nobtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // For example, 0 stars keeps the dialog, 2.5 goes to email, and 3.0 goes to the
                // store.
                if (rating_bar.getRating() <= 0.0f) {
                    Toast.makeText(Choose_tv_type.this, getString(R.string.rate_first), Toast.LENGTH_SHORT).show();
                } else if (rating_bar.getRating() < 3.0f) {
                    Intent sendFeedbackEmailIntent = new Intent(Intent.ACTION_SEND);
                    sendFeedbackEmailIntent.setType("*/*");
                    sendFeedbackEmailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{getResources().getString(R.string.account_email)});
                    sendFeedbackEmailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " FeedBack");
                    // Here a missing handler is caught and reported with a toast;
                    // sendFeedbackEmail does not catch it.
                    try {
                        startActivity(createEmailChooser(sendFeedbackEmailIntent, "Send via email"));
                    } catch (ActivityNotFoundException unused) {
                        Toast.makeText(Choose_tv_type.this, "There is no email client installed.", Toast.LENGTH_SHORT).show();
                    }
                    dialog.dismiss();
                } else {
                    // Uses the running package name, so the store link follows the id the app is
                    // installed under.
                    String appPackageName = getPackageName();
                    try {
                        // Store app scheme first, then the web page if no activity handles it.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException unused2) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }
//find  layout views via id
private void bindViews() {

        // The text views and buttons found here are re-texted later by onConfigurationChanged, so
        // these lookups must happen before setAppLocale runs.
        smartTvRemotesLayout = findViewById(R.id.smart_tv_remotes_layout);
        shareButton = findViewById(R.id.share_layout);
        rateUsButton = findViewById(R.id.rate_us_layout);
        adsFreeLayout = findViewById(R.id.ads_free_layout);

        smartTvText = findViewById(R.id.smart_tv_text_id);
        menuButton = findViewById(R.id.menu_btn);


        recentlyUsedText = findViewById(R.id.recently_used_txt_id);
        clearAllText = findViewById(R.id.clear_all_txt_id);

        recentRecycler = findViewById(R.id.recent_recycler_view_id);

        recentLayout = findViewById(R.id.recent_layout_id);


  //set on click listener to layouts
        smartTvRemotesLayout.setOnClickListener(this);
        shareButton.setOnClickListener(this);
        rateUsButton.setOnClickListener(this);
        adsFreeLayout.setOnClickListener(this);

        // menuButton is also the popup menu's anchor, so it must be bound before showPopupMenu
        // runs.
        menuButton.setOnClickListener(this);



        }
//recently used list
private void refreshRecentList() {
        // Each call rebuilds the recent section from the stored string, with a fresh layout
        // manager and adapter. No adapter state is kept between calls.
        recentRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The value is trimmed only for the emptiness test, so whitespace-only data hides the
        // section, while non-empty data is split untrimmed.
        String recentData = prefs.getRecentRemotes();

// If empty, hide the recent section
        if (!TextUtils.isEmpty(recentData.trim())) {
        recentLayout.setVisibility(View.VISIBLE);
// entries are stored joined by "@@@"
        String[] stringArray = recentData.split("@@@");



        // For example, A@@@B gives two rows, A and B. The array is wrapped in a resizable
        // ArrayList because Arrays.asList alone is fixed-size.
        ArrayList<String> recentRemotes = new ArrayList<>(Arrays.asList(stringArray));
        // Passing this makes the activity the RecentListener, so adapter changes call back
        // onRecentItemsChanged.
        RecentAdapter adapter = new RecentAdapter(recentRemotes, this);
        recentRecycler.setAdapter(adapter);

        }
        else {
        recentLayout.setVisibility(View.GONE);
        }

        }
//language dialog
private void showLanguageDialog() {

        // Opens the language picker using the one inflated layout kept in languageDialogView. A
        // new AlertDialog and adapter are made on each open, seeded from the saved position. The
        // set button saves the chosen row, applies its code and closes the dialog; closing any
        // other way leaves prefs and locale unchanged.
        AlertDialog.Builder builder = new AlertDialog.Builder(Choose_tv_type.this);


        if (languageDialogView == null) {
        languageDialogView = LayoutInflater.from(Choose_tv_type.this).inflate(R.layout.language_dialog, null);
        }
        // A view can have only one parent. If the last dialog still holds it, that container is
        // emptied so setView below can attach it again.
        if (languageDialogView.getParent() != null) {
        ((ViewGroup) languageDialogView.getParent()).removeAllViews();
        }

        RecyclerView langRecycler = languageDialogView.findViewById(R.id.lang_recycler_id);
        // Re-found on each open in case the view was re-inflated above; onConfigurationChanged
        // uses these same fields.
        langSetButton = languageDialogView.findViewById(R.id.lang_set_btn_id);
        languageTitleText = languageDialogView.findViewById(R.id.text_1);
        langRecycler.setLayoutManager(new LinearLayoutManager(this));
        // The row order gives the saved language position its meaning: index 0 is English and 10
        // is Turkish. Reordering or inserting rows changes which language an already saved
        // position refers to.
        List<LanguageItem> languageItems = new ArrayList<>();
        languageItems.add(new LanguageItem("English", "en", R.drawable.flag_en_uk));
        languageItems.add(new LanguageItem("French", "fr", R.drawable.flag_fr_fr));
        languageItems.add(new LanguageItem("German", "de", R.drawable.flag_dem));
        languageItems.add(new LanguageItem("Hebrew", "iw", R.drawable.flag_iw));
        languageItems.add(new LanguageItem("Hindi", "hi", R.drawable.flag_gu));
        languageItems.add(new LanguageItem("Italian", "it", R.drawable.flag_itl));
        languageItems.add(new LanguageItem("Korean", "ko", R.drawable.flag_ko));
        languageItems.add(new LanguageItem("Polish", "pl", R.drawable.flag_pol));
        languageItems.add(new LanguageItem("Portuguese", "pt", R.drawable.flag_pt_pt));
        languageItems.add(new LanguageItem("Russian", "ru", R.drawable.flag_rus));
        languageItems.add(new LanguageItem("Turkish", "tr", R.drawable.flag_tur));


        LanguageAdapter languageAdapter = new LanguageAdapter(languageItems);
        langRecycler.setAdapter(languageAdapter);

        // The listener is replaced on each open, so only the current adapter's selection is
        // applied.
        langSetButton.setOnClickListener(v -> {

            languageAdapter.applyLanguageSelection();
            //set new language
            setAppLocale(prefs.getLanguage());
            languageDialog.dismiss();

            });
                languageDialog = builder.create();
                try {
                // A transparent window lets the layout's own background and shape show.
                languageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                } catch (Exception ignored) {
                }
                languageDialog.setView(languageDialogView);
                languageDialog.setCancelable(true);
                languageDialog.show();

        }
//native ad
private void populateAdView(NativeAd unifiedNativeAd, NativeAdView adView) {
        // Set the media view.
        adView.setMediaView(adView.findViewById(R.id.ad_media));

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_app_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        // Headline and media content.
        ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
        // getMediaView returns the view registered by setMediaView above, so that call must come
        // first.
        adView.getMediaView().setMediaContent(unifiedNativeAd.getMediaContent());

        // Hide each optional asset that is missing.
         if (unifiedNativeAd.getBody() == null) {
              // Missing optional text assets use INVISIBLE, which keeps their space so the layout
              // does not shift. Only the icon uses GONE and collapses.
              adView.getBodyView().setVisibility(View.INVISIBLE);
         }
         else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
        }

        if (unifiedNativeAd.getCallToAction() == null) {
              adView.getCallToActionView().setVisibility(View.INVISIBLE);
        }
        else {
               adView.getCallToActionView().setVisibility(View.VISIBLE);
              ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
        }

        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.GONE);
        }
        else {
        ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
        adView.getIconView().setVisibility(View.VISIBLE);
        }

    if (unifiedNativeAd.getPrice() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(unifiedNativeAd.getPrice());
        }

        if (unifiedNativeAd.getStore() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(unifiedNativeAd.getStore());
        }

        if (unifiedNativeAd.getStarRating() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                .setRating(unifiedNativeAd.getStarRating().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (unifiedNativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(unifiedNativeAd.getAdvertiser());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

// Bind the native ad to its view.
        adView.setNativeAd(unifiedNativeAd);

// Get the video controller for the ad.
        VideoController vc = unifiedNativeAd.getMediaContent().getVideoController();

        // Callbacks are set only for video ads. onVideoEnd just defers to the default, so nothing
        // extra happens when playback ends.
        if (vc.hasVideoContent()) {


// Register video lifecycle callbacks on the controller.
            vc.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {

                @Override

               public void onVideoEnd() {

                      super.onVideoEnd();

}

});

}

}
//premium dialog
public void showPremiumDialog() {
        // Shows the premium offer in a plain Dialog built around the reused premiumDialogView.
        // When a stored price exists the buy label gains it; a saved price of 2.99 shows as Buy
        // Now 2.99. Otherwise the label keeps the text onConfigurationChanged last set. Both
        // buttons only close the dialog.
        Dialog dialog = new Dialog(Choose_tv_type.this);


        if (premiumDialogView == null) {
        premiumDialogView = LayoutInflater.from(this).inflate(R.layout.premium_dialog , null);
        }
        // Detaches the reused view from any earlier dialog, since a view can have only one parent.
        if (premiumDialogView.getParent() != null) {
        ((ViewGroup) premiumDialogView.getParent()).removeAllViews();
        }
        dialog.setContentView(premiumDialogView);

        // Sizes the window to its content instead of the default dialog width.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT,WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.show();
        try {
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } catch (Exception e) {

        }

        // Re-bound so the fields point at the buttons in the current premiumDialogView, which
        // onConfigurationChanged also re-texts.
        buyButton = premiumDialogView.findViewById(R.id.buy_btn_id);
        cancelButton = premiumDialogView.findViewById(R.id.cancel_btn_id);

        if(!TextUtils.isEmpty(prefs.getPrice().trim()) && prefs.getPrice()!=null){
        buyButton.setText("Buy Now "+prefs.getPrice());
        }

//                Close buy dialog
        buyButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        dialog.dismiss();
        }
        });
//Close cancel dialog
        cancelButton.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View view) {
        dialog.dismiss();
        }
        });
        dialog.show();


        }
//language recycler Adapter
class LanguageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Rows handed over by showLanguageDialog. The adapter keeps no selection of its own; the
         * checked row is the activity's selectedLanguageIndex.
         */
        List<LanguageItem> languages;

    public LanguageAdapter(List<LanguageItem> languages) {
        this.languages = languages;
        // Seeds the shared index from the saved position, so the saved language shows checked when
        // the picker opens.
        selectedLanguageIndex = prefs.getLanguagePosition();

    }

    @Override
    public int getItemCount() {
        // A null list is swapped for an empty one, so the count is zero rather than a crash.
        if (languages == null)
            languages = new ArrayList<>();
        return languages.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        LanguageViewHolder languageViewHolder = (LanguageViewHolder) holder;
        languageViewHolder.nameText.setText(languages.get(position).getName());
        languageViewHolder.flagImage.setImageResource(languages.get(position).getFlag());
        // Only the row whose position equals the shared index shows the check.
        if (position == selectedLanguageIndex)
            languageViewHolder.checkIcon.setVisibility(View.VISIBLE);
        else
            languageViewHolder.checkIcon.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView adds the row itself.
        return new LanguageViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.language_item, parent, false));
    }

    /**
     * Saves the checked index and the code at that index; index 1 saves position 1 and code fr. It
     * runs only from the set button.
     */
    void applyLanguageSelection() {
        //we set pref of current language position
        prefs.setLanguagePosition(selectedLanguageIndex);
        //then we set local from selected position
        prefs.setLanguage(languages.get(selectedLanguageIndex).getCode());
    }

    class LanguageViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        ImageView flagImage, checkIcon;

        public LanguageViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.lang_name_txt_id);
            flagImage = itemView.findViewById(R.id.flag_img_id);
            RelativeLayout layout = itemView.findViewById(R.id.main_lang_item_layout);
            checkIcon = itemView.findViewById(R.id.lang_check_id);
//            Select item and change selection
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Moves the shared index to the tapped row and redraws all rows, so the old
                    // check disappears and the new one shows.
                    selectedLanguageIndex = getAdapterPosition();
                    notifyDataSetChanged();
                }
            });
        }
    }
    }
@SuppressLint("NonConstantResourceId")
@Override
public void onClick(View v) {
        // Dispatches taps from the views wired in bindViews, by view id.
        switch (v.getId()) {
        case R.id.smart_tv_remotes_layout:
            // The brand screen opens whether or not permission is granted; a grant only resets the
            // counter to zero.
            PermissionGate.getInstance().request(this, new PermissionGate.PermissionCallback() {
                @Override
                public void onResult(boolean granted) {
                    if (granted) {
                        prefs.setCounter(0);
                    }
                    startActivity(new Intent(Choose_tv_type.this, SelectWifiBrand.class));
                }
            });
            break;

        case R.id.share_layout:
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name) + " App");
                // A plain-text share with a store link for the app.
                shareIntent.putExtra(Intent.EXTRA_TEXT, "\n" + "Let me recommend you this application" + "\n\n" + "https://play.google.com/store/apps/details?id=fineart.smart.tv.remote.control.wifi.tv.controller" + "\n\n");
                startActivity(Intent.createChooser(shareIntent, "choose one"));
            }
            catch(Exception e) {
            }
            // Any failure building or starting the share is swallowed above, so the tap simply
            // does nothing.
            break;

        case R.id.rate_us_layout:
            showRatingDialog();
            break;

        case R.id.ads_free_layout:
            showPremiumDialog();
            break;
        case R.id.menu_btn:
            showPopupMenu();
            break;







        }
        }
//lang config changed
        @Override
        public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Resets each translatable label from resources. setAppLocale updates the resource
        // configuration first, so each lookup returns the string in the newly chosen language. The
        // dialog views are included, so they show the new language the next time they open.
        smartTvText.setText(R.string.smart_tv_remotes);
        shareButton.setText(R.string.shareApp);
        rateUsButton.setText(R.string.RateUs);
        languageTitleText.setText(R.string.select_language);
        langSetButton.setText(R.string.select);

        clearAllText.setText(R.string.clear_all);
        recentlyUsedText.setText(R.string.recently_used);
        // Overwrites any price added by showPremiumDialog until the premium dialog is opened
        // again.
        buyButton.setText(R.string.buy_now);
        cancelButton.setText(R.string.cancel11);
        removeAdTitleText.setText(R.string.annoying_of_ads);
        removeAdDescText.setText(R.string.enjoy_premium_version);

        // The super call comes last, after the labels are set.
        super.onConfigurationChanged(newConfig);
        }


        }
