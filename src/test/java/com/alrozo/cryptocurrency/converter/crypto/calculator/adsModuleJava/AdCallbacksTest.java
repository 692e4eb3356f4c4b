/*
 * Each test builds a fresh AdsHost, which resets the ad module's statics and gives a screen, an
 * overlay and a next-screen intent, then drives one callback class directly or through
 * InterstitialAd.load. Ids in AdsHost's fill forms load and FAILS fails. Delays are stepped on the
 * main looper's clock, so the tests check the state before and after each wait of 1000, 4000 or
 * 5000 ms, between showing an ad and starting the next screen.
 */
package com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava;

import static com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava.AdsHost.ADMOB_FILLS;
import static com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava.AdsHost.FAILS;
import static com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava.AdsHost.FB_FILLS;
import static com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava.AdsHost.after;
import static com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava.AdsHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.facebook.ads.CacheFlag;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.EnumSet;

/** The named callbacks, called by the ad stand-ins as the SDKs would call them. */
@RunWith(RobolectricTestRunner.class)
public class AdCallbacksTest {
    private AdsHost host;

    @Before
    public void setUp() {
        host = new AdsHost();
    }

    private static InterstitialAd held() {
        return Interstitail_AdsConst.Companion.getMInterstitialAd();
    }

    private static com.facebook.ads.InterstitialAd facebook() {
        return Interstitail_AdsConst.Companion.getInterstitialAd_fb();
    }

    private void load(String adUnitId, com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback callback) {
        InterstitialAd.load(host.activity, adUnitId, new AdRequest.Builder().build(), callback);
        // Running the looper delivers the load result before the test reads the held ad.
        idle();
    }

    @Test
    public void showAdCallbacksNavigateWhenTheAdEndsOrFailsToShow() {
        load(ADMOB_FILLS, new LoadInterstitialAdLogCallback());
        InterstitialAd ad = held();
        ad.setFullScreenContentCallback(new ShowAdCallback(host.loadingAd, "next", true, host.activity, host.next));
        host.loadingAd.setVisibility(View.VISIBLE);
        // Set here so assertNavigated can check that the end of the ad clears it.
        AdsConfig.isIntersIsShowing = true;
        ad.show(host.activity);
        idle();
        // Once shown, the ad is no longer held, but the next screen is not started until 5000 ms
        // have passed.
        assertNull(held());
        assertNull(host.started());
        after(5000);
        host.assertNavigated(true);

        host = new AdsHost();
        host.loadingAd.setVisibility(View.VISIBLE);
        // Here a failure to show hides the overlay, starts nothing and leaves the screen open.
        new ShowAdCallbackTwo(host.loadingAd, "empty", false, host.activity, host.next)
                .onAdFailedToShowFullScreenContent(new AdError(0, "Ad already shown", "com.google.android.gms.ads"));
        assertNull(host.started());
        assertFalse(host.activity.isFinishing());
        assertEquals(View.GONE, host.loadingAd.getVisibility());
    }

    @Test
    public void showAdRunnablePassesANullConfigOnAndNavigates() {
        // A null config is accepted; the runnable navigates without finishing the screen.
        new ShowAdRunnable(host.activity, host.next, null, "next", false, host.loadingAd).run();
        host.assertNavigated(false);
    }

    @Test
    public void startActivityRunnableNavigatesWhenNoAdIsHeld() {
        // No ad is held, so the runnable navigates at once and finishes the screen.
        new StartActivityRunnable3(host.activity, host.next, "A", "next", true, host.loadingAd).run();
        host.assertNavigated(true);
    }

    @Test
    public void loadCallbacksKeepTheAdOrFallBackToFacebook() {
        load(ADMOB_FILLS, new LoadInterstitialAdLogCallback2());
        assertNotNull(held());
        // A failed load clears the held ad that the previous load left.
        load(FAILS, new LoadInterstitialAdLogCallback());
        assertNull(held());

        // After the AdMob failure the fallback loads the Facebook id, leaving AdMob empty.
        load(FAILS, new LoadInterstitialAdFbFallbackCallback(host.activity, FB_FILLS, FAILS, "F"));
        assertNull(held());
        assertTrue(facebook().isAdLoaded());
    }

    @Test
    public void showInterstitialCallbacksShowTheAdThenNavigate() {
        load(ADMOB_FILLS, new ShowInterstitialAdLogFirstCallback(host.activity, host.next, "A", "next", false, host.loadingAd));
        // The overlay shows while the loaded ad waits; after 1000 ms the ad has been shown and is
        // no longer held.
        assertEquals(View.VISIBLE, host.loadingAd.getVisibility());
        after(1000);
        assertNull(held());
        assertNull(host.started());
        after(5000);
        host.assertNavigated(false);

        host = new AdsHost();
        // AdMob fails here, so the fallback loads Facebook; 5000 ms later that ad has been shown
        // and is no longer loaded, and 5000 ms after that the screen moves on and finishes.
        load(FAILS, new ShowInterstitialAdDelayedFallbackCallback(host.activity, FB_FILLS, FAILS, "F", host.next, "next", true, host.loadingAd));
        assertTrue(facebook().isAdLoaded());
        after(4000 + 1000);
        assertFalse(facebook().isAdLoaded());
        assertNull(host.started());
        after(5000);
        host.assertNavigated(true);
    }

    @Test
    public void facebookListenerFallsBackToAdmobForFaAndNavigatesOnDismissal() {
        // An error on the listener created with FA loads AdMob with the given id.
        new InterstitialFbAdListener("FA", host.activity, ADMOB_FILLS).onError(null, new com.facebook.ads.AdError(1001, "No fill"));
        idle();
        assertNotNull(held());

        Interstitail_AdsConst.Companion.setMInterstitialAd(null);
        com.facebook.ads.InterstitialAd ad = new com.facebook.ads.InterstitialAd(host.activity, FB_FILLS);
        Interstitail_AdsConst.Companion.setInterstitialAd_fb(ad);
        InterstitialFbAdListener listener = new InterstitialFbAdListener("F", host.activity, ADMOB_FILLS);
        ad.loadAd(ad.buildLoadAdConfig().withAdListener(listener).withCacheFlags(EnumSet.of(CacheFlag.VIDEO)).build());
        idle();
        // With only a loaded Facebook ad held, the mediated start navigates and finishes after
        // 5000 ms.
        Interstitail_AdsConst.Companion.startActivityMadiation(host.activity, host.next, "F", "next", true, host.loadingAd);
        after(5000);
        host.assertNavigated(true);

        // An error on the F listener leaves no ad of either kind held.
        listener.onError(ad, new com.facebook.ads.AdError(1001, "No fill"));
        idle();
        assertNull(facebook());
        assertNull(held());
    }
}
