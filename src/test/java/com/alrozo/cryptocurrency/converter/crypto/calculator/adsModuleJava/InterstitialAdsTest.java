/*
 * Exercises Interstitail_AdsConst's preload and show paths for each config string, with ids the
 * test expects to fill or fail for AdMob and Facebook, and checks the static held ads, the
 * AdsConfig flags and whether AdsHost's next screen was started. The ad classes post their load
 * and show answers to the main looper and report dismissal five seconds after display, so each
 * test calls idle or after before it asserts. A new AdsHost is taken wherever a case needs a fresh
 * screen.
 */
package com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava;

import static com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava.AdsHost.ADMOB_FILLS;
import static com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava.AdsHost.FAILS;
import static com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava.AdsHost.FB_FILLS;
import static com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava.AdsHost.after;
import static com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava.AdsHost.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;

import com.alrozo.cryptocurrency.converter.crypto.calculator.Utils.MainApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InterstitialAdsTest {
    private AdsHost host;

    @Before
    public void setUp() {
        host = new AdsHost();
    }

    /**
     * Preloads with the counter off (last argument false), then lets the posted load answers
     * arrive.
     */
    private void preload(String adMobId, String fbId, String config) {
        Interstitail_AdsConst.Companion.loadInterstitialAd(host.activity, adMobId, fbId, config, false);
        idle();
    }

    /**
     * The eighth argument, false, keeps the every-third-call counter out of these shows.
     */
    private void show(String adMobId, String fbId, String config, String eventName, boolean isFinish) {
        Interstitail_AdsConst.Companion.loadInterstitialAdShow(host.activity, adMobId, fbId, config, host.next,
                eventName, isFinish, false, host.loadingAd);
    }

    private static boolean admobHeld() {
        return Interstitail_AdsConst.Companion.getMInterstitialAd() != null;
    }

    /**
     * Only a loaded Facebook ad counts; one that is present but unloaded or already shown does
     * not.
     */
    private static boolean facebookLoaded() {
        com.facebook.ads.InterstitialAd ad = Interstitail_AdsConst.Companion.getInterstitialAd_fb();
        return ad != null && ad.isAdLoaded();
    }

    /** An ad is on screen when the four-second wait ends; the next screen starts on its dismissal. */
    private void assertShownAfterTheWaitThenNavigated() {
        // After the four-second wait the ad is up and nothing has started; the next five seconds
        // pass its display, so the dismissal starts the next screen without finishing the host.
        after(4000);
        assertTrue(AdsConfig.isIntersIsShowing);
        assertNull(host.started());
        after(5000);
        host.assertNavigated(false);
    }

    @Test
    public void eachConfigPreloadsFromItsNetworks() {
        // Per the asserts: "A" loads only AdMob, "F" only Facebook, "FA" tries Facebook and falls
        // back to AdMob, "AF" tries AdMob and falls back to Facebook, and "NO" loads neither.
        preload(ADMOB_FILLS, FB_FILLS, "A");
        assertTrue(admobHeld());
        assertNull(Interstitail_AdsConst.Companion.getInterstitialAd_fb());

        host = new AdsHost();
        preload(ADMOB_FILLS, FB_FILLS, "F");
        assertFalse(admobHeld());
        assertTrue(facebookLoaded());

        host = new AdsHost();
        preload(ADMOB_FILLS, FAILS, "FA");
        assertFalse(facebookLoaded());
        assertTrue(admobHeld());

        host = new AdsHost();
        preload(FAILS, FB_FILLS, "AF");
        assertFalse(admobHeld());
        assertTrue(facebookLoaded());

        host = new AdsHost();
        preload(ADMOB_FILLS, FB_FILLS, "NO");
        assertFalse(admobHeld());
        assertNull(Interstitail_AdsConst.Companion.getInterstitialAd_fb());
    }

    @Test
    public void countedPreloadRequestsOnEveryThirdCall() {
        // With counting on, the first two calls only raise interstitail_counter to 1 and 2 and
        // request nothing; the third requests an ad and resets the counter to 0.
        for (int call = 1; call <= 2; call++) {
            Interstitail_AdsConst.Companion.loadInterstitialAd(host.activity, ADMOB_FILLS, FB_FILLS, "A", true);
            idle();
            assertFalse(admobHeld());
            assertEquals(call, (int) AdsConfig.interstitail_counter);
        }
        Interstitail_AdsConst.Companion.loadInterstitialAd(host.activity, ADMOB_FILLS, FB_FILLS, "A", true);
        idle();
        assertTrue(admobHeld());
        assertEquals(0, (int) AdsConfig.interstitail_counter);

        for (int call = 1; call <= 3; call++) {
            Interstitail_AdsConst.Companion.triggerCounter();
        }
        // Three triggerCounter calls from 0 are expected to leave 2.
        assertEquals(2, (int) AdsConfig.interstitail_counter);
    }

    @Test
    public void filledAdmobAdIsShownAndTheNextScreenStartsOnItsDismissal() {
        show(ADMOB_FILLS, "", "A", "next", true);
        // The loading view shows inside the call, before any answer is posted.
        assertEquals(View.VISIBLE, host.loadingAd.getVisibility());
        // Draining the looper loads and shows the ad, and the held ad is expected cleared; nothing
        // starts until the dismissal five seconds later, and assertNavigated gets the same
        // isFinish value passed to show.
        idle();
        assertTrue(ShadowLog.getLogsForTag("MobileAds").stream().anyMatch(l -> l.msg.equals("InterstitialAd shown over Congrats_Activity")));
        assertFalse(admobHeld());
        assertNull(host.started());
        after(5000);
        host.assertNavigated(true);
    }

    @Test
    public void admobAdThatLoadsAfterTheUserLeftStillNavigates() {
        show(ADMOB_FILLS, "", "A", "next", false);
        // The host is destroyed before the load answer arrives; the next screen is still expected
        // to start and no ad to be held, since the ad classes refuse to show over a destroyed
        // screen.
        host.screen.pause().stop().destroy();
        idle();
        assertFalse(admobHeld());
        host.assertNavigated(false);
    }

    @Test
    public void heldAdmobAdWithEmptyEventOnlyFinishes() {
        preload(ADMOB_FILLS, "", "A");
        // With the event name "empty", the held AdMob ad shows after a one-second wait, and its
        // dismissal only finishes the host, hides the loading view and clears isIntersIsShowing.
        Interstitail_AdsConst.Companion.startActivityMadiationwithLoadAD(host.activity, host.next, "A", "empty", true, host.loadingAd);
        assertEquals(View.VISIBLE, host.loadingAd.getVisibility());
        after(1000);
        assertTrue(AdsConfig.isIntersIsShowing);
        after(5000);
        assertNull(host.started());
        assertTrue(host.activity.isFinishing());
        assertEquals(View.GONE, host.loadingAd.getVisibility());
        assertFalse(AdsConfig.isIntersIsShowing);
    }

    @Test
    public void facebookAdNavigatesOnItsDismissal() {
        show(FAILS, FB_FILLS, "F", "next", false);
        assertShownAfterTheWaitThenNavigated();
    }

    @Test
    public void expiredFacebookAdIsReplacedByAFreshOneThatIsShown() {
        preload(FAILS, FB_FILLS, "F");
        // One millisecond past the hour-long expiry the preloaded ad reports itself invalidated,
        // yet the show is still expected to display an ad.
        after(60 * 60 * 1000 + 1);
        show(FAILS, FB_FILLS, "F", "next", false);
        assertShownAfterTheWaitThenNavigated();
    }

    @Test
    public void faShowsTheAdmobFallbackWhenFacebookFails() {
        // A failing Facebook id makes "FA" fall back to AdMob, and the AdMob ad is used up once
        // shown.
        show(ADMOB_FILLS, FAILS, "FA", "next", false);
        assertShownAfterTheWaitThenNavigated();
        assertFalse(admobHeld());
    }

    @Test
    public void afFallsToALoadedFacebookAdAndNavigatesOnItsDismissal() {
        preload(FAILS, FB_FILLS, "F");
        // A failing AdMob id makes "AF" fall to the Facebook ad preloaded under "F"; showing it
        // uses it up, so it no longer counts as loaded.
        show(FAILS, FB_FILLS, "AF", "next", true);
        idle();
        assertFalse(facebookLoaded());
        assertNull(host.started());
        after(5000);
        host.assertNavigated(true);
    }

    @Test
    public void restrictedCountryOrOfflineNavigatesAtOnce() {
        // With the country flag false the next screen starts inside the call, and idling shows
        // that no AdMob ad arrives later.
        MainApplication.shouldShowInThisCountry = false;
        show(ADMOB_FILLS, FB_FILLS, "A", "next", true);
        host.assertNavigated(true);
        idle();
        assertFalse(admobHeld());

        host = new AdsHost();
        ConnectivityManager cm = (ConnectivityManager) host.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no mobile or Wi-Fi network info, hasInternetConnection is false and the show skips
        // the ad in the same way.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertFalse(Interstitail_AdsConst.Companion.hasInternetConnection(host.activity));
        show(ADMOB_FILLS, FB_FILLS, "A", "next", false);
        host.assertNavigated(false);
        idle();
        assertFalse(admobHeld());
    }

    @Test
    public void countedShowAsksForAnAdOnlyOnEveryThirdCall() {
        // The first two counted calls navigate at once with no ad; the third loads one, navigates
        // on its dismissal and resets the counter to 0.
        for (int call = 1; call <= 2; call++) {
            Interstitail_AdsConst.Companion.loadInterstitialAdShow(host.activity, ADMOB_FILLS, "", "A", host.next,
                    "next", false, true, host.loadingAd);
            host.assertNavigated(false);
        }
        Interstitail_AdsConst.Companion.loadInterstitialAdShow(host.activity, ADMOB_FILLS, "", "A", host.next,
                "next", false, true, host.loadingAd);
        idle();
        assertNull(host.started());
        after(5000);
        host.assertNavigated(false);
        assertEquals(0, (int) AdsConfig.interstitail_counter);
    }
}
