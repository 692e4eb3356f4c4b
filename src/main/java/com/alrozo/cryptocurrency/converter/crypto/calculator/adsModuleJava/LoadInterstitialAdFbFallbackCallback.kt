/*
 * Receives the outcome of one AdMob interstitial load and keeps
 * Interstitail_AdsConst.mInterstitialAd in step with it. A loaded ad is stored there. A failure
 * clears the field, logs the error and hands the constructor's Facebook ID, AdMob ID and config to
 * Interstitail_AdsConst.loadinterstitialadFb.
 */
package com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava

import android.content.Context
import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class LoadInterstitialAdFbFallbackCallback(
    private val context: Context,
    private val fbAdID: String,
    private val adMobId: String,
    private val config: String
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.d("InterstitialsAds", adError.message)
        // The field is cleared before the fallback call, so no ad from an earlier load stays in
        // the shared field after this load fails.
        Interstitail_AdsConst.mInterstitialAd = null
        val error: String =
            "domain: ${adError.domain}, code: ${adError.code}, message: ${adError.message}"
        Log.d("InterstitialsAds", "admob failed to load: $error")
        // AdMob failed, try the Facebook interstitial instead
        Interstitail_AdsConst.loadinterstitialadFb(context, fbAdID, adMobId, config)
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        Log.d("InterstitialsAds", "admob isloaded loaded")
        Log.d(
            "InterstitialsAds",
            "interstitialAd adapter class name: " + interstitialAd.responseInfo.mediationAdapterClassName
        )
        Interstitail_AdsConst.mInterstitialAd = interstitialAd
    }
}
