/*
 * Wraps the Google Play Billing client to sell in-app purchases that remove ads and to persist
 * whether one is owned. The client, its listener and the ready flag are static, so all instances
 * share them, and only the first constructor call builds and connects the client. After a
 * successful connection, getOldPurchases checks owned items, while new purchases reach the
 * listener and handlePurchase. Both paths store the result through setPurchased under the
 * "is_purchaced" preference, which shouldShowAds reads back. purchase() works only after the
 * connection is ready; otherwise it just reconnects.
 */
package com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.preference.PreferenceManager;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;

import java.util.ArrayList;
import java.util.List;

public class BillingHelper {
    public static BillingClient billingClient;
    public static MutableLiveData<List<SkuDetails>> skuListDetails;
    public static PurchasesUpdatedListener purchaseUpdateListener;
    /**
     * True only between a successful setup and the next disconnect; purchase() checks it before
     * querying products.
     */
    public static Boolean isBillingReady = false;
    public static String isPurchased = "is_purchaced";
    public static String Tag = "inapp_testing";
    public static String day_1_productid = "removeads_oneday";
    public static String days_3_productid = "removeads_3day";
    public static String days_10_productid = "removeads_10days";
    public static String days_30_productid = "removeads_30days";
    public static String month_6_productid = "removeads_6months";
    /**
     * year_productid and life_time hold the same ID, so in the checks below the year branch is the
     * one that matches it.
     */
    public static String year_productid = "removeads_lifetime";
    public static String life_time = "removeads_lifetime";
    public static ArrayList<SkuDetails> skuArrayList = new ArrayList<>();
    /**
     * Only ever set to true in this class; nothing here clears it.
     */
    public static Boolean isPremium = false;
    private final Context context;

    /**
     * Writes asynchronously with apply() to default preferences, under the same key that
     * shouldShowAds reads.
     */
    public static void setPurchased(Boolean value, Context context) {
        Log.d("setPurchasedd", value.toString());
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(BillingHelper.isPurchased,
                value).apply();
    }


    public void maininitmethod(Context context) {
        Log.d("setPurchasedd", "main method called");
        // The static client makes this a one-time setup. Later BillingHelper instances skip it,
        // and the listener keeps calling handlePurchase with the context of the first one.
        if (billingClient == null) {
            purchaseUpdateListener = new PurchasesUpdatedListener() {
                @Override
                public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                    Log.d(Tag,"in listened");
                    // Purchases are handled only when the code is OK and a list was delivered.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                        for (Purchase purchase : purchases) {
                            handlePurchase(context,purchase);
                        }
                    } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                        Log.d(Tag, "User Cancelled");
                    } else {
                        Log.d(Tag, "other errors");
                    }
                }
            };
            billingClient = BillingClient.newBuilder(context).setListener(purchaseUpdateListener).enablePendingPurchases().build();
            setupConnection(context);
        }
    }

    public Boolean shouldShowAds() {
        // A missing key reads as false, so a fresh install shows ads until a purchase is recorded.
        boolean value = PreferenceManager.getDefaultSharedPreferences(context).getBoolean(isPurchased, false);
        return !value;
    }


    public BillingHelper(Context context) {
        this.context = context;
        // Runs the one-time client setup; see maininitmethod.
        maininitmethod(context);
    }

    private static void setupConnection(Context context) {

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                Log.d(Tag, "Setup Connection Failed");
                // Cleared here so purchase() reconnects instead of using the dropped connection.
                isBillingReady = false;
            }

            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                // Any non-OK setup result leaves isBillingReady as it was and skips the purchase
                // check.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    isBillingReady = true;
                    Log.d(Tag, "Setup Connection Successful");
                    getOldPurchases(context);
                }
            }
        });
    }



    public void purchase(Activity activity, String productId) {
        if (isBillingReady) {
            List<String> idlist = new ArrayList<>();
            idlist.add(productId);
            SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
            // Queries details for the single product ID as an in-app item, then launches the
            // purchase screen from the callback.
            params.setSkusList(idlist).setType(BillingClient.SkuType.INAPP);
            billingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                @Override
                public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {
                    // Only the first result is used; a null or empty list ends silently.
                    if (list != null && list.size() > 0) {
                        BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder().setSkuDetails(list.get(0)).build();
                        Integer responceCode = billingClient.launchBillingFlow(activity, billingFlowParams).getResponseCode();
                        // 0 is BillingResponseCode.OK, and any other code is only logged. The
                        // outcome of a launched flow arrives later in purchaseUpdateListener.
                        if (responceCode != 0) {
                            Log.d(Tag, "Please try Again Later");
                        }
                    }
                }
            });
        } else {
            Log.d(Tag, "Wait A while, then try again");
            // No purchase is started here; the caller has to call purchase again after the
            // reconnection succeeds.
            setupConnection(activity);
        }
    }

    private static void getOldPurchases(Context context) {

        // Reads the owned in-app purchases directly from the client, with no callback.
        Purchase.PurchasesResult queryPurchase = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
        List<Purchase> querypurchases = queryPurchase.getPurchasesList();
        // Each purchase overwrites the stored flag, so the last one decides: owned
        // [removeads_lifetime, another ID] stores true, then false. An empty list writes nothing,
        // leaving any earlier value in place.
        if (querypurchases != null) {
            for (Purchase purchase : querypurchases) {
                if (purchase.getSkus().contains(day_1_productid)) {
                    isPremium = true;
                    setPurchased(true,context);
                } else if (purchase.getSkus().contains(days_3_productid)) {
                    isPremium = true;
                    setPurchased(true, context);
                } else if (purchase.getSkus().contains(days_10_productid)) {
                    isPremium = true;
                    setPurchased(true, context);
                } else if (purchase.getSkus().contains(days_30_productid)) {
                    isPremium = true;
                    setPurchased(true,context);
                } else if (purchase.getSkus().contains(month_6_productid)) {
                    isPremium = true;
                    setPurchased(true,context);
                } else if (purchase.getSkus().contains(year_productid)) {
                    isPremium = true;
                    setPurchased(true,context);
                } else if (purchase.getSkus().contains(life_time)) {
                    isPremium = true;
                    setPurchased(true,context);
                }else{
                    setPurchased(false,context);
                }
            }
        }
    }

    private void handlePurchase(Context context, Purchase purchase) {
        AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener = new AcknowledgePurchaseResponseListener() {
            @Override
            public void onAcknowledgePurchaseResponse(@NonNull BillingResult billingResult) {
                Log.i(Tag, "Acknowledged");
            }
        };

        // Only PURCHASED items are acted on; other states change no flag and are not acknowledged.
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            if (purchase.getSkus().contains(day_1_productid)) {
                isPremium = true;
                Log.i("BillingTag", "handlePurchase: premium");
                setPurchased(true, context);
            } else if (purchase.getSkus().contains(days_3_productid)) {
                isPremium = true;
                setPurchased(true, context);
            } else if (purchase.getSkus().contains(days_10_productid)) {
                isPremium = true;
                setPurchased(true, context);
            } else if (purchase.getSkus().contains(days_30_productid)) {
                isPremium = true;
                setPurchased(true, context);
            } else if (purchase.getSkus().contains(month_6_productid)) {
                isPremium = true;
                setPurchased(true, context);
            } else if (purchase.getSkus().contains(year_productid)) {
                isPremium = true;
                setPurchased(true, context);
            } else if (purchase.getSkus().contains(life_time)) {
                isPremium = true;
                setPurchased(true, context);
            }else{
                // A purchased item with none of the known IDs stores false.
                setPurchased(false, context);
            }


            // Acknowledged only once; the response listener just logs, whatever result code it
            // gets.
            if (!purchase.isAcknowledged()) {
                AcknowledgePurchaseParams params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
                billingClient.acknowledgePurchase(params, acknowledgePurchaseResponseListener);
            }
        }
    }
}
