/*
 * Checks how running the launcher screen fills the static AdsConfig from Remote Config: defaults
 * on a first run, values from the server on a later run, malformed JSON, the restricted-country
 * list, and how the user's country is read from the telephony service. Each run starts
 * Choose_Country_Activity and drains the main looper, so the asserts see whatever that run posted.
 */
package com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.alrozo.cryptocurrency.converter.crypto.calculator.Choose_Country_Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class ConfigUpdaterIdsTest {
    private Context app;
    private TelephonyManager telephony;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /** What the stand-in Remote Config server holds. */
    private void serverHolds(String configs, String countries, String ids) throws IOException {
        // The XML uses the defaultsMap, entry, key and value layout of a Remote Config defaults
        // file, with three keys: the config list, the comma-separated restricted countries and the
        // ad id list.
        try (FileWriter out = new FileWriter(new File(app.getFilesDir(), "remote_config.xml"))) {
            out.write("<defaultsMap>"
                    + "<entry><key>configrations_million</key><value>" + configs + "</value></entry>"
                    + "<entry><key>countries_restrict</key><value>" + countries + "</value></entry>"
                    + "<entry><key>ads_ids_millions</key><value>" + ids + "</value></entry>"
                    + "</defaultsMap>");
        }
    }

    /**
     * Builds a one-element JSON array in which only selectCountry_int_config varies, so a test can
     * tell whose values landed; open_app_config "No" also differs from the default "Yes".
     */
    private static String configs(String selectCountry) {
        return "[{\"open_app_config\":\"No\",\"splash_int_config\":\"F\",\"selectCountry_int_config\":\"" + selectCountry
                + "\",\"privacy_int_config\":\"AF\",\"Buy_Ads_int_config\":\"NO\"}]";
    }

    /**
     * One id of each AdMob and Facebook kind, in the shapes the ad classes fill:
     * ca-app-pub-digits/digits and digits_digits.
     */
    private static final String IDS = "[{\"fma_splash_int\":\"ca-app-pub-1/1\",\"fma_selectCountry_int\":\"ca-app-pub-1/2\","
            + "\"fma_privacy_int\":\"ca-app-pub-1/3\",\"fma_Buy_Ads_int\":\"ca-app-pub-1/4\",\"fma_openAp_id\":\"ca-app-pub-1/5\","
            + "\"fma_splash_int_fb\":\"1_1\",\"fma_selectCountry_int_fb\":\"1_2\",\"fma_privacy_int_fb\":\"1_3\",\"fma_Buy_Ads_int_fb\":\"1_4\"}]";

    /** One run of the app's launcher screen, then the main looper runs what it left. */
    private void run() {
        // setupActivity takes the screen through create, start and resume before the looper is
        // drained.
        Robolectric.setupActivity(Choose_Country_Activity.class);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void defaultsFillAdsConfig() {
        // Non-default values are planted first, so the asserts prove the run wrote the defaults.
        AdsConfig.selectCountry_int_config = "NO";
        AdsConfig.fma_selectCountry_int = "stale";
        AdsConfig.fma_openAp_id = "stale";
        run();
        assertEquals("A", AdsConfig.selectCountry_int_config);
        assertEquals("Yes", AdsConfig.open_app_config);
        assertEquals("YOUR_ADMOB_SELECT_COUNTRY_INTERSTITIAL_ID", AdsConfig.fma_selectCountry_int);
        assertEquals("YOUR_ADMOB_APP_OPEN_ID", AdsConfig.fma_openAp_id);
    }

    @Test
    public void serverValuesAreReadOnALaterRun() throws IOException {
        serverHolds(configs("F"), "", IDS);
        // The first run after the server values are written still gives the default "A"; only the
        // second run sees "F", so fetched values are expected to apply from the next run.
        run();
        assertEquals("A", AdsConfig.selectCountry_int_config);
        run();
        assertEquals("F", AdsConfig.selectCountry_int_config);
        assertEquals("No", AdsConfig.open_app_config);
        assertEquals("ca-app-pub-1/2", AdsConfig.fma_selectCountry_int);
        assertEquals("1_4", AdsConfig.fma_Buy_Ads_int_fb);
    }

    @Test
    public void malformedJsonLeavesAdsConfigAsItWas() throws IOException {
        serverHolds("{not json", "", "[{\"fma_splash_int\":\"ca-app-pub-9/9\"}]");
        run();
        // Values set by hand between the runs are expected to survive the second run, whose config
        // JSON cannot be parsed.
        AdsConfig.selectCountry_int_config = "FA";
        AdsConfig.fma_selectCountry_int = "kept";
        run();
        assertEquals("FA", AdsConfig.selectCountry_int_config);
        assertEquals("kept", AdsConfig.fma_selectCountry_int);
    }

    @Test
    public void aListedCountryIsRestrictedAndAnotherIsNot() throws IOException {
        TinyDB tinyDB = new TinyDB(app);
        // The list has spaces and lower case while the SIM gives "GB", so the match is expected to
        // trim and ignore case; "fr" is not listed. The first run only fetches, as above.
        serverHolds(configs("A"), "us, gb", IDS);
        run();
        shadowOf(telephony).setSimCountryIso("GB");
        run();
        // A listed country stores false under countryRestrict and an unlisted one stores true.
        assertFalse(tinyDB.getBooleandefaultTrue(AdsConfig.countryRestrict));
        shadowOf(telephony).setSimCountryIso("fr");
        run();
        assertTrue(tinyDB.getBooleandefaultTrue(AdsConfig.countryRestrict));
    }

    @Test
    public void userCountryPrefersTheSimThenTheNetworkUnlessCdma() {
        // The SIM country wins and comes back lower-cased ("DE" gives "de"); with an empty SIM
        // value the network's "fr" is used; on a CDMA phone null comes back.
        shadowOf(telephony).setSimCountryIso("DE");
        shadowOf(telephony).setNetworkCountryIso("fr");
        assertEquals("de", ConfigUpdaterIds.Companion.getUserCountry(app));
        shadowOf(telephony).setSimCountryIso("");
        assertEquals("fr", ConfigUpdaterIds.Companion.getUserCountry(app));
        shadowOf(telephony).setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        assertNull(ConfigUpdaterIds.Companion.getUserCountry(app));
    }
}
