/*
 * Robolectric tests of the splash screen, started through the package's launcher intent. launch
 * writes the given properties text as the Remote Config values file and points a system property
 * at its path, so each test chooses numberOfAds and isShowAds. The tests then check the counter,
 * the stored settings, when the continue button appears and the hand-off to the home screen. With
 * null the file is not written, and the continue button appears only after eight seconds.
 */
package com.smart.tv_remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.smart.tv_remote.utils.AppPrefs;

import fineart.smart.tv.remote.control.wifi.tv.controller.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    // starts the app from its launcher, with the Remote Config console's values (null: none to read)
    static Splash_Act launch(String remoteConfig) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "remote_config.properties");
        if (remoteConfig != null) {
            try (FileWriter writer = new FileWriter(file)) {
                writer.write(remoteConfig);
            }
        }
        System.setProperty("firebase.remoteconfig.file", file.getPath());
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // Confirms that the manifest's launcher activity is the splash screen.
        assertEquals(Splash_Act.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(Splash_Act.class, launcher).setup().get();
    }

    @Test
    public void startWithAdsOffShowsContinueAtOnceAndReachesHome() throws IOException {
        Splash_Act splash = launch("numberOfAds=2\nisShowAds=false\n");
        // Runs all main-thread work already queued before checking.
        shadowOf(Looper.getMainLooper()).idle();

        AppPrefs prefs = AppPrefs.getInstance(splash);
        // After start, the counter is 3 and numberOfAds is the 2 from the config.
        assertEquals(3, prefs.getCounter());
        assertEquals(2, prefs.getNumberOfAds());
        View continueButton = splash.findViewById(R.id.contine_btn);
        // With ads off, the continue button is visible without waiting for an interstitial.
        assertEquals(View.VISIBLE, continueButton.getVisibility());

        continueButton.performClick();
        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(Choose_tv_type.class.getName(), home.getComponent().getClassName());
        // Continue starts the home screen and finishes the splash so it leaves the back stack.
        assertTrue(splash.isFinishing());
        // Building the home screen from that intent checks that the hand-off works.
        Choose_tv_type homeScreen = Robolectric.buildActivity(Choose_tv_type.class, home).setup().get();
        System.out.println("Reached the home screen: " + homeScreen.smartTvText.getText());
    }

    @Test
    public void startWithAdsOnShowsContinueOnceTheInterstitialLoadEnds() throws IOException {
        Splash_Act splash = launch("numberOfAds=3\nisShowAds=true\n");
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(AppPrefs.getInstance(splash).isShowAds());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.contine_btn).getVisibility());
    }

    @Test
    public void continueShowsAfterEightSecondsWhenRemoteConfigFails() throws IOException {
        Splash_Act splash = launch(null);
        shadowOf(Looper.getMainLooper()).idle();
        View continueButton = splash.findViewById(R.id.contine_btn);
        // The button stays hidden until either the config or the timeout arrives.
        assertEquals(View.GONE, continueButton.getVisibility());

        // Advancing the clock eight seconds fires the fallback that reveals it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(View.VISIBLE, continueButton.getVisibility());
    }
}
