/*
 * Checks what the application's start leaves in place before any screen opens: the default
 * typeface taken from the light_g font asset, a first_launch stamp, billing that exists but is not
 * ready, the country flag and the static context. Two tests then call start methods by hand on the
 * same application and check their rules, and the last opens the congrats screen.
 */
package com.alrozo.cryptocurrency.converter.crypto.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import com.alrozo.cryptocurrency.converter.crypto.calculator.Utils.MainApplication;
import com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava.AdsConfig;
import com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava.BillingHelper;
import com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava.TinyDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void applicationStartsFromTheManifest() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ShadowTypeface font = Shadow.extract(Typeface.DEFAULT);
        // ShadowTypeface records the asset path the face was created from, so the end of that path
        // shows that the DEFAULT field was replaced.
        assertTrue(font.getFontDescription().familyName.endsWith("fonts/light_g.ttf"));
        assertTrue(PreferenceManager.getDefaultSharedPreferences(app).contains("first_launch"));
        assertTrue(MainApplication.billingHelper.shouldShowAds());
        assertNotNull(BillingHelper.billingClient);
        // The billing client is built at start but is not connected in this test environment, so
        // it is not ready.
        assertFalse(BillingHelper.billingClient.isReady());
        assertFalse(BillingHelper.isBillingReady);
        assertTrue(MainApplication.shouldShowInThisCountry);
        assertEquals(app, MainApplication.getContext());
    }

    @Test
    public void firstLaunchIsStampedOnce() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // A stamp already present must survive: with 42 stored, save_first_launch leaves 42.
        prefs.edit().putLong("first_launch", 42L).commit();
        app.save_first_launch();
        assertEquals(42L, prefs.getLong("first_launch", 0));
    }

    @Test
    public void startCopiesTheStoredCountryRestriction() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        new TinyDB(app).putBoolean(AdsConfig.countryRestrict, false);
        // A second onCreate on the same application reads the stored false; with no stored key
        // TinyDB reads true, as the first test finds.
        app.onCreate();
        assertFalse(MainApplication.shouldShowInThisCountry);
    }

    @Test
    public void congratsScreenOpensWithItsLayout() {
        Congrats_Activity activity = Robolectric.setupActivity(Congrats_Activity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        // One child under android.R.id.content means the layout root was set once.
        assertEquals(1, content.getChildCount());
        assertFalse(activity.isFinishing());
    }
}
