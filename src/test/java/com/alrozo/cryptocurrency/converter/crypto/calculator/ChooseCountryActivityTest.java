/*
 * Drives the launcher screen under Robolectric and reads its rows straight from the RecyclerView's
 * laid-out children, so every check sees only rows that are on screen, in adapter order. The
 * expected names and the counts 5 and 2 fit the currency arrays this test runs with. Ticking,
 * searching, Done and Remove ads are each checked from a freshly created screen with no
 * interstitial held.
 */
package com.alrozo.cryptocurrency.converter.crypto.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alrozo.cryptocurrency.converter.crypto.calculator.Utils.MainApplication;
import com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava.BillingHelper;
import com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava.Interstitail_AdsConst;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/**
 * The screen height is set so that getChildAt can reach every row; rows off screen are not
 * children.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h720dp")
public class ChooseCountryActivityTest {
    private Choose_Country_Activity activity;
    private RecyclerView list;

    @Before
    public void launch() {
        // The held ads are static and outlive earlier tests in this JVM, so they are cleared
        // before the screen starts.
        Interstitail_AdsConst.Companion.setMInterstitialAd(null);
        Interstitail_AdsConst.Companion.setInterstitialAd_fb(null);
        activity = Robolectric.setupActivity(Choose_Country_Activity.class);
        list = activity.findViewById(R.id.currency_list);
    }

    private List<String> shownNames() {
        // Runs posted work first so pending adapter changes are laid out before the children are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.adapter_country_currency)).getText().toString());
        }
        return names;
    }

    private List<String> tickedNames() {
        List<String> names = shownNames();
        List<String> ticked = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.adapter_tick_iamge).getVisibility() == View.VISIBLE) {
                ticked.add(names.get(i));
            }
        }
        return ticked;
    }

    private void search(String text) {
        ((EditText) activity.findViewById(R.id.search_currency)).setText(text);
        // The filter publishes from another thread, so the test waits for the item count this
        // search should give: 5 for empty text, 2 for a text matching the two dollars.
        Ui.waitFor(() -> list.getAdapter().getItemCount() == (text.isEmpty() ? 5 : 2));
    }

    @Test
    public void clickTicksOneRowAndStoresItsName() {
        list.getChildAt(1).performClick();
        assertEquals(List.of("Euro"), tickedNames());
        // A second click moves the tick rather than adding one, and the chosen name is stored
        // under value in the default preferences.
        list.getChildAt(3).performClick();
        assertEquals(List.of("Japanese Yen"), tickedNames());
        assertEquals("Japanese Yen", PreferenceManager.getDefaultSharedPreferences(activity).getString("value", null));
    }

    @Test
    public void searchKeepsMatchingNamesInAnyCaseAndEmptyTextRestoresAll() {
        // Upper-case DOL matches both Dollar names, so matching ignores case.
        search("DOL");
        assertEquals(List.of("US Dollar", "Canadian Dollar"), shownNames());
        search("");
        assertEquals(List.of("US Dollar", "Euro", "British Pound", "Japanese Yen", "Canadian Dollar"), shownNames());
    }

    @Test
    public void searchClearsTheTickOfTheLastShownRowToo() {
        list.getChildAt(4).performClick();
        assertEquals(List.of("Canadian Dollar"), tickedNames());
        // Row 4 was ticked; after filtering, the two Dollar rows show with no tick at all.
        search("dol");
        assertEquals(List.of(), tickedNames());
    }

    @Test
    public void doneEndsOnCongratsWithoutAnAdForThePlaceholderIds() {
        View loadingAd = activity.findViewById(R.id.loading_ad_layout);
        activity.findViewById(R.id.done_button).performClick();
        // Checked before the looper runs: the overlay shows at once.
        assertEquals(View.VISIBLE, loadingAd.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Congrats_Activity.class.getName(), next.getComponent().getClassName());
        // With no ad held for these ids, the screen starts Congrats_Activity, finishes and hides
        // the overlay.
        assertTrue(activity.isFinishing());
        assertEquals(View.GONE, loadingAd.getVisibility());
    }

    @Test
    public void removeAdsFindsBillingUnavailableAndPaysNothing() {
        activity.findViewById(R.id.remove_ads_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Billing is not ready here, so the purchase only logs its retry message; ads stay on and
        // no screen starts.
        assertTrue(ShadowLog.getLogsForTag(BillingHelper.Tag).stream()
                .anyMatch(l -> l.msg.equals("Wait A while, then try again")));
        assertFalse(BillingHelper.isBillingReady);
        assertTrue(MainApplication.billingHelper.shouldShowAds());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
