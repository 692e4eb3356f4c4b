package com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.alrozo.cryptocurrency.converter.crypto.calculator.Congrats_Activity;
import com.alrozo.cryptocurrency.converter.crypto.calculator.Utils.MainApplication;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/**
 * Test helper: a screen that ads are shown over, its loading overlay, the next screen's intent,
 * and the ad module's statics set back to a new process's.
 */
final class AdsHost {
    /** Ids in the forms the stand-ins fill; any other id fails. */
    static final String ADMOB_FILLS = "ca-app-pub-100/200";
    static final String FB_FILLS = "100_200";
    static final String FAILS = "unset";

    final ActivityController<Congrats_Activity> screen;
    final Activity activity;
    final ConstraintLayout loadingAd;
    final Intent next;

    AdsHost() {
        Interstitail_AdsConst.Companion.setMInterstitialAd(null);
        Interstitail_AdsConst.Companion.setInterstitialAd_fb(null);
        Interstitail_AdsConst.Companion.setTempIntent(null);
        Interstitail_AdsConst.Companion.setTempContext(null);
        Interstitail_AdsConst.Companion.setTempEvent("");
        Interstitail_AdsConst.Companion.setTemploadingAd(null);
        Interstitail_AdsConst.Companion.setTempisFinish(false);
        AdsConfig.interstitail_counter = 0;
        AdsConfig.isIntersIsShowing = false;
        AdsConfig.isSplash_running = false;
        AdsConfig.isOuterIntent = false;
        MainApplication.shouldShowInThisCountry = true;
        screen = Robolectric.buildActivity(Congrats_Activity.class).setup();
        activity = screen.get();
        loadingAd = new ConstraintLayout(activity);
        loadingAd.setVisibility(View.GONE);
        next = new Intent(activity, Congrats_Activity.class);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void after(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next screen started, this one finished or not, and no ad or overlay left. */
    void assertNavigated(boolean finished) {
        assertEquals(next.getComponent(), started().getComponent());
        assertEquals(finished, activity.isFinishing());
        assertEquals(View.GONE, loadingAd.getVisibility());
        assertFalse(AdsConfig.isIntersIsShowing);
    }

    /** The next screen started since the last call, or null. */
    Intent started() {
        return shadowOf(activity).getNextStartedActivity();
    }
}
