/*
 * Runs the launch screen: it plays a looping intro video, applies the saved language and loads ad
 * settings from Firebase Remote Config. It then reveals a Continue button that leads to
 * Choose_tv_type. Continue can become visible three ways: the 8-second runnable posted in
 * onResume, a successful config fetch with ads off, or AdsCallback when ads are on and
 * PermissionGate calls it. All three paths cancel the pending runnable before showing the button.
 * Tapping Continue goes through PermissionGate, and ContinueCallback opens the next screen and
 * finishes this one.
 */
package com.smart.tv_remote;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.smart.tv_remote.utils.AppPrefs;
import com.smart.tv_remote.ads.PermissionGate;

import fineart.smart.tv.remote.control.wifi.tv.controller.R;

import java.util.Locale;

public class Splash_Act extends AppCompatActivity {

    VideoView videoView;
    Button continueButton;
    Handler handler;
    /**
     * Despite its name, this runnable shows Continue. It and handler are created near the end of
     * onCreate, so scheduleHide and cancelHide null-check both.
     */
    Runnable hideButtonRunnable;
    AppPrefs prefs;

    /**
     * Swaps the locale in the shared Resources configuration. It then calls onConfigurationChanged
     * directly, which re-reads the Continue label in the new language. For this reason
     * continueButton must be assigned before this runs.
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
        onConfigurationChanged(conf);

    }

    /**
     * Called from every onResume, while onStop removes the pending post. Leaving the screen and
     * coming back therefore restarts the full 8000 ms wait.
     */
    void scheduleHide() {
        if (handler != null && hideButtonRunnable != null) {
            handler.postDelayed(hideButtonRunnable, 8000);
        }
    }

    /**
     * Removes only a pending post. If the runnable has already run, or was never posted, this does
     * nothing.
     */
    void cancelHide() {
        if (handler != null && hideButtonRunnable != null) {
            handler.removeCallbacks(hideButtonRunnable);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-reads the string resource so the label follows the locale just set in setLocale.
        continueButton.setText(R.string.continue_);
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);

        // This lookup must come before setLocale below, because setLocale reaches continueButton
        // through onConfigurationChanged.
        continueButton = findViewById(R.id.contine_btn);

        prefs = AppPrefs.getInstance(this);


        prefs.setCounter(3);
        setLocale(prefs.getLanguage());

        PermissionGate.getInstance().prepare();

        videoView = findViewById(R.id.video_view_id);
        // Builds an android.resource URI for the raw intro clip so VideoView can play it from the
        // app package.
        Uri uri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.intro);
        videoView.setVideoURI(uri);
        videoView.start();

        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        FirebaseRemoteConfigSettings configSettings =
                new FirebaseRemoteConfigSettings.Builder()
                        .setMinimumFetchIntervalInSeconds(0)
                        .build();
        // A minimum fetch interval of 0 lets fetchAndActivate ask for fresh values on each launch
        // instead of reusing cached ones.
        config.setConfigSettingsAsync(configSettings);

        config.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(Task<Boolean> task) {
                // If the fetch fails, nothing here shows Continue, and only the 8-second timer
                // does.
                if (task.isSuccessful()) {
                    // getLong returns a long. The cast keeps only the low 32 bits, so values
                    // outside int range wrap.
                    prefs.setNumberOfAds((int) config.getLong("numberOfAds"));
                    prefs.setShowAds(config.getBoolean("isShowAds"));

                    if (prefs.isShowAds())
                        PermissionGate.getInstance().proceedWhenReady(Splash_Act.this, new AdsCallback(this));
                    else {
                        cancelHide();
                        continueButton.setVisibility(View.VISIBLE);

                    }
                }
            }

        });

        // new Handler() binds to the looper of the calling thread, which in onCreate is the main
        // thread. This lets the runnable touch views.
        handler = new Handler();
        hideButtonRunnable = new Runnable() {
            @Override
            public void run() {
                cancelHide();
                continueButton.setVisibility(View.VISIBLE);
            }
        };

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                // Restarting the player on completion makes the intro loop until onStop stops
                // playback.
                mediaPlayer.start();
            }
        });

        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next screen opens only from ContinueCallback.onResult, when PermissionGate
                // invokes it.
                PermissionGate.getInstance().proceed(Splash_Act.this, new ContinueCallback(this));
            }
        });
    }


    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        try {
            super.onResume();
            // Exceptions from restarting the video are swallowed. scheduleHide sits outside the
            // try, so the timer is still posted.
            videoView.start();
        } catch (Exception e) {

        }

        scheduleHide();
    }

    @Override
    protected void onStop() {
        try {
            // Stops the video and drops the pending runnable while the screen is hidden. onResume
            // restarts both.
            videoView.stopPlayback();
            cancelHide();
        } catch (Exception e) {
        }

        super.onStop();
    }

    // shows Continue once the interstitial has finished loading
    class AdsCallback implements PermissionGate.PermissionCallback {

        AdsCallback(OnCompleteListener<Boolean> source) {
            // made by the Remote Config listener; the work is the activity's
        }

        @Override
        public void onResult(boolean granted) {
            // Cancelling first prevents the 8-second runnable from later setting the same
            // visibility again.
            cancelHide();
            continueButton.setVisibility(View.VISIBLE);
        }
    }

    // opens the home screen and ends the splash
    class ContinueCallback implements PermissionGate.PermissionCallback {

        ContinueCallback(View.OnClickListener source) {
            // made by the Continue button's listener; the work is the activity's
        }

        @Override
        public void onResult(boolean granted) {
            // granted is not read, so any callback opens the next screen.
            startActivity(new Intent(Splash_Act.this, Choose_tv_type.class));
            // Finishing removes the splash from the back stack, so pressing back on Choose_tv_type
            // does not return here.
            finish();
        }
    }
}
