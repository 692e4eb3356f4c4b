/*
 * Handles Facebook interstitial events. A dismissal hands the next step to
 * Interstitail_AdsConst.intentOnConditons. An error either drops the stored Facebook ad or, when
 * config is "FA", tries to load an AdMob interstitial with adMobId into the shared
 * Interstitail_AdsConst.mInterstitialAd slot. That load runs only when the slot is empty and both
 * billing and the country flag allow ads. Its callback logs the outcome and then fills or clears
 * the slot.
 */
package com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava

import android.content.Context
import android.util.Log

import com.alrozo.cryptocurrency.converter.crypto.calculator.Utils.MainApplication
import com.facebook.ads.AdError
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class InterstitialFbAdListener(
    private val config: String,
    private val context: Context,
    private val adMobId: String
) : InterstitialAdListener {
    override fun onInterstitialDisplayed(ad: com.facebook.ads.Ad?) {
    }

    override fun onInterstitialDismissed(ad: com.facebook.ads.Ad?) {
        // Nothing else runs on dismissal; the follow-up action is left to Interstitail_AdsConst.
        Interstitail_AdsConst.intentOnConditons()
    }

    override fun onError(ad: com.facebook.ads.Ad?, adError: AdError?) {
        // In "FA" mode a Facebook failure falls back to loading an AdMob interstitial
        if (config == "FA") {
            val adRequest = com.google.android.gms.ads.AdRequest.Builder().build()
            // A non-null slot means an AdMob ad is already waiting, so no second load is started.
            if (Interstitail_AdsConst.mInterstitialAd == null) {
                // Both !! operators throw if MainApplication.billingHelper or
                // shouldShowInThisCountry is still null, so both must be set before a Facebook
                // error arrives in this mode.
                val shouldShowAds = MainApplication.billingHelper!!.shouldShowAds()
                if (shouldShowAds && MainApplication.shouldShowInThisCountry!!) {
                    InterstitialAd.load(
                        context,
                        adMobId,
                        adRequest,
                        object : InterstitialAdLoadCallback() {
                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                Log.d("InterstitialsAds", adError.message)
                                // Clearing the slot keeps the null check above true, so a later
                                // Facebook error can retry the load.
                                Interstitail_AdsConst.mInterstitialAd = null
                                val errorMessage = ("domain: " + adError.domain + ", code: "
                                        + adError.code + ", " + "message: " + adError.message)
                                Log.d(
                                    "InterstitialsAds",
                                    "Admob error after facebook error: $errorMessage"
                                )
                            }

                            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                Log.d(
                                    "InterstitialsAds",
                                    "Admob is loaded after fb error: $adMobId"
                                )
                                Log.d(
                                    "InterstitialsAds", "interstitialAd adapter class name: " +
                                            interstitialAd.responseInfo.mediationAdapterClassName
                                )
                                // Once the ad is stored here, later Facebook errors take the
                                // already-loaded branch instead of loading again.
                                Interstitail_AdsConst.mInterstitialAd = interstitialAd
                            }
                        })
                } else {
                    Log.d("InterstitialsAds", "inapp purchase or country restrict")
                }
            } else {
                Log.d("InterstitialsAds", "Admob is already loaded")
            }
        } else {
            // Without the fallback mode, the error only drops the Facebook ad reference.
            Interstitail_AdsConst.interstitialAd_fb = null
        }
    }

    /**
     * Load, click and impression events need no handling in this listener.
     */
    override fun onAdLoaded(ad: com.facebook.ads.Ad?) {}
    override fun onAdClicked(ad: com.facebook.ads.Ad?) {}
    override fun onLoggingImpression(ad: com.facebook.ads.Ad?) {}
}
