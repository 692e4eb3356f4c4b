/*
 * Ends the wait for an AdMob interstitial before a screen change. Whichever way the load ends, it
 * first updates Interstitail_AdsConst.mInterstitialAd, then calls
 * Interstitail_AdsConst.startActivityMadiationwithLoadAD with the Activity, Intent, config, event
 * name, finish flag and loading view captured at construction. Navigation therefore goes ahead on
 * success and failure alike, and only the shared field differs.
 */
package com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava

import android.app.Activity
import android.content.Intent
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class ShowInterstitialAdCallback(
    private val context: Activity,
    private val intent: Intent,
    private val config: String,
    private val eventName: String,
    private val isFinish: Boolean,
    private val loadingAd: ConstraintLayout
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.d("InterstitialsAds", adError.message)
        // The field is set to null before the navigation call, so that call already sees no ad for
        // this failed load.
        Interstitail_AdsConst.mInterstitialAd = null
        val error: String =
            "domain: ${adError.domain}, code: ${adError.code}, message: ${adError.message}"
        Log.e("InterstitialsAds", "AdMobAd Error: $error")
        Interstitail_AdsConst.startActivityMadiationwithLoadAD(
            context,
            intent,
            config,
            eventName,
            isFinish,
            loadingAd
        )
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        Log.d("InterstitialsAds", "admob ad is loaded")
        Log.d(
            "InterstitialsAds",
            "interstitialAd adapter class name: " + interstitialAd.responseInfo.mediationAdapterClassName
        )
        // The ad is stored first, so the shared field already holds it when the navigation call
        // runs.
        Interstitail_AdsConst.mInterstitialAd = interstitialAd
        Interstitail_AdsConst.startActivityMadiationwithLoadAD(
            context,
            intent,
            config,
            eventName,
            isFinish,
            loadingAd
        )
    }
}
