/*
 * Feeds hand-built Play Billing purchases to BillingHelper's static purchase listener and checks
 * when ads stay on, and that an ad-free state keeps both interstitial networks from holding an ad.
 * Each test puts a new BillingHelper in MainApplication and takes a new AdsHost, since the code
 * under test reaches them through statics.
 */
package com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alrozo.cryptocurrency.converter.crypto.calculator.Utils.MainApplication;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.json.JSONException;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingHelperTest {
    private AdsHost host;

    @Before
    public void setUp() {
        // The billing client is a static that the first test's Application built; this process
        // builds its own, as a new app start would.
        BillingHelper.billingClient = null;
        MainApplication.billingHelper = new BillingHelper(RuntimeEnvironment.getApplication());
        host = new AdsHost();
    }

    /**
     * Builds a Purchase from its JSON form and passes it with an OK result straight to the
     * listener, as if the store had answered; in that JSON, purchaseState 0 reads as purchased and
     * 4 as pending.
     */
    private static void deliver(String productId, int purchaseState) throws JSONException {
        Purchase purchase = new Purchase("{\"orderId\":\"GPA.1\",\"packageName\":\"com.alrozo.cryptocurrency.converter.crypto.calculator\","
                + "\"productId\":\"" + productId + "\",\"purchaseTime\":1,\"purchaseState\":" + purchaseState
                + ",\"purchaseToken\":\"token-" + productId + "\",\"acknowledged\":false}", "signature");
        BillingHelper.purchaseUpdateListener.onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build(), List.of(purchase));
    }

    @Test
    public void purchasedRemoveAdsStopsEveryAd() throws JSONException {
        // A completed purchase of the life_time product is expected to turn ads off.
        deliver(BillingHelper.life_time, 0);
        assertFalse(MainApplication.billingHelper.shouldShowAds());

        Interstitail_AdsConst.Companion.loadInterstitialAd(host.activity, AdsHost.ADMOB_FILLS, AdsHost.FB_FILLS, "FA", false);
        Interstitail_AdsConst.Companion.loadInterstitialAdShow(host.activity, AdsHost.ADMOB_FILLS, AdsHost.FB_FILLS, "A",
                host.next, "next", false, false, host.loadingAd);
        // The next screen is expected to start at once; after the posted answers run, neither
        // network holds an ad.
        assertNotNull(host.started());
        AdsHost.idle();
        assertNull(Interstitail_AdsConst.Companion.getMInterstitialAd());
        assertNull(Interstitail_AdsConst.Companion.getInterstitialAd_fb());
    }

    @Test
    public void otherProductsAndPendingPurchasesLeaveAdsOn() throws JSONException {
        // A purchase of another product and a pending life_time purchase both leave ads on.
        deliver("some_other_product", 0);
        assertTrue(MainApplication.billingHelper.shouldShowAds());
        deliver(BillingHelper.life_time, 4);
        assertTrue(MainApplication.billingHelper.shouldShowAds());
        deliver(BillingHelper.life_time, 0);
        // A later update that lists only another product is expected to turn ads back on.
        deliver("some_other_product", 0);
        assertTrue(MainApplication.billingHelper.shouldShowAds());
    }
}
