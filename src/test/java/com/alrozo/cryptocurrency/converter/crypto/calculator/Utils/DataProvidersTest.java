/*
 * Checks the two DataProvider singletons against this test's Application: event logging, a
 * millisecond time saved once and shared by both, the every-third-click ad toggle, the online
 * check and the country lookup. The toggle's counter and flag are static, so the test sets the
 * counter itself.
 */
package com.alrozo.cryptocurrency.converter.crypto.calculator.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class DataProvidersTest {
    private Context app;

    @Before
    public void pointSingletonsAtThisApp() {
        // The singletons outlive one test's Application in this JVM; the process they stand for
        // has a single one.
        app = RuntimeEnvironment.getApplication();
        DataProvider.getInstance().mcontext = app;
        DataProvider2.getInstance().mcontext = app;
    }

    @Test
    public void eventsAreLoggedWithTheirParam() {
        // Each event should log under the FirebaseAnalytics tag as the name, a space, then
        // name=param.
        DataProvider.getInstance().log_event("currency_selected", "usd");
        DataProvider2.getInstance().log_event("done_clicked", "yes");
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(l -> l.msg.equals("currency_selected currency_selected=usd")));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(l -> l.msg.equals("done_clicked done_clicked=yes")));
    }

    @Test
    public void millisAreSavedOnceAndReadByBothProviders() throws InterruptedException {
        // Nothing saved yet: two reads 5 ms apart differ, so an unsaved read follows the clock.
        long before = DataProvider2.getInstance().get_millis();
        Thread.sleep(5);
        assertNotEquals(before, DataProvider.getInstance().get_millis());

        DataProvider2.getInstance().save_millis_to_db();
        long saved = DataProvider2.getInstance().get_millis();
        Thread.sleep(5);
        // A second save must not overwrite the first: both providers still read the first value.
        DataProvider2.getInstance().save_millis_to_db();
        assertEquals(saved, DataProvider2.getInstance().get_millis());
        assertEquals(saved, DataProvider.getInstance().get_millis());

        DataProvider2.getInstance().save_Time();
        // save_Time writes its own key, ads_load_time, to the ads preferences file.
        assertTrue(app.getSharedPreferences("ads", Context.MODE_PRIVATE).getLong("ads_load_time", 0) > 0);
    }

    @Test
    public void everyThirdToggleShowsAnAd() {
        // clicks is static and keeps its count between tests, so it is reset here.
        DataProvider2.clicks = 0;
        DataProvider2.toggle_ad_check();
        assertFalse(DataProvider2.show_ad);
        DataProvider2.toggle_ad_check();
        assertFalse(DataProvider2.show_ad);
        DataProvider2.toggle_ad_check();
        // Clicks 1 and 2 leave show_ad false, click 3 sets it, and click 4 clears it again.
        assertTrue(DataProvider2.show_ad);
        DataProvider2.toggle_ad_check();
        assertFalse(DataProvider2.show_ad);
    }

    @Test
    public void networkIsOnlineThroughMobileOrWifiOnly() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        NetworkInfo wifiUp = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, down);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiUp);
        // Mobile is down and Wi-Fi is up, so one connected type is enough.
        assertTrue(DataProvider2.getInstance().isNetworkOnline());

        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        // With no Wi-Fi info and mobile down, the check reports offline.
        assertFalse(DataProvider2.getInstance().isNetworkOnline());
    }

    @Test
    public void countryIsFetchedOnceThenCached() {
        TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(tm).setNetworkCountryIso("de");
        assertEquals("de", DataProvider2.getInstance().getCountry());
        assertEquals("de", DataProvider2.getInstance().fetch_country());
        shadowOf(tm).setNetworkCountryIso("fr");
        // getCountry reads the current network country each time, while fetch_country keeps the
        // first one it got: after switching to fr, fetch_country still gives de.
        assertEquals("fr", DataProvider2.getInstance().getCountry());
        assertEquals("de", DataProvider2.getInstance().fetch_country());
    }
}
