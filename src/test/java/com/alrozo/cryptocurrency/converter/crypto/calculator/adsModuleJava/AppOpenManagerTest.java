/*
 * Drives a Congrats_Activity under Robolectric through trips to the background and back, and
 * counts log lines from AppOpenManager and from the ad classes to learn when an app-open ad was
 * shown. The static flags in AdsConfig and MainApplication are set before each trip, so the test
 * expects them to be checked on every return to the foreground. Counts are totals since the test
 * began.
 */
package com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava;

import static com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava.AdsHost.after;
import static com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava.AdsHost.idle;
import static org.junit.Assert.assertEquals;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.alrozo.cryptocurrency.converter.crypto.calculator.Congrats_Activity;
import com.alrozo.cryptocurrency.converter.crypto.calculator.Utils.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppOpenManagerTest {
    private ActivityController<Congrats_Activity> screen;

    /**
     * Counts the entries under the tag whose message matches exactly.
     */
    private static long logged(String tag, String message) {
        return ShadowLog.getLogsForTag(tag).stream().filter(l -> l.msg.equals(message)).count();
    }

    /** The whole app goes to the background and comes back to the foreground. */
    private void backAndForth() {
        screen.pause().stop();
        // ProcessLifecycleOwner reports the app as stopped only after a 700 ms delay, so the 1000
        // here lets that report arrive before the restart.
        after(1000);
        screen.restart().resume();
        idle();
    }

    @Test
    public void foregroundShowsAFilledAdUnlessSplashInterstitialOrOuterIntentRuns() {
        AdsConfig.open_app_config = "Yes";
        AdsConfig.fma_openAp_id = AdsHost.ADMOB_FILLS;
        AdsConfig.isSplash_running = false;
        AdsConfig.isIntersIsShowing = false;
        AdsConfig.isOuterIntent = false;
        MainApplication.shouldShowInThisCountry = true;
        // Android creates the manifest's providers at process start; this one reports the
        // process lifecycle that AppOpenManager observes.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class,
                "com.alrozo.cryptocurrency.converter.crypto.calculator.lifecycle-process");

        screen = Robolectric.buildActivity(Congrats_Activity.class).setup();
        idle();
        // Load answers are posted to the main looper, so the first foreground event finds no ad
        // yet and one refusal is expected.
        assertEquals(1, logged("AppOpenManager", "Can not show ad."));

        // Each blocking flag is raised for one trip and cleared after it; the zero count means
        // none of these three trips showed an ad.
        AdsConfig.isSplash_running = true;
        backAndForth();
        AdsConfig.isSplash_running = false;
        AdsConfig.isIntersIsShowing = true;
        backAndForth();
        AdsConfig.isIntersIsShowing = false;
        AdsConfig.isOuterIntent = true;
        backAndForth();
        AdsConfig.isOuterIntent = false;
        assertEquals(0, logged("AppOpenManager", "Will show ad."));

        backAndForth();
        assertEquals(1, logged("AppOpenManager", "Will show ad."));
        assertEquals(1, logged("MobileAds", "AppOpenAd shown over Congrats_Activity"));
        // Waiting past the five-second display lets the dismissal run before the next trip, which
        // is expected to show a second ad.
        after(5000);
        backAndForth();
        assertEquals(2, logged("AppOpenManager", "Will show ad."));
        assertEquals(2, logged("MobileAds", "AppOpenAd shown over Congrats_Activity"));
    }
}
