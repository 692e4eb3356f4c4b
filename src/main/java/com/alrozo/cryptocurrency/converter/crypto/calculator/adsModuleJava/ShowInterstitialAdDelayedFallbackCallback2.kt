/*
 * Drives a screen change after an AdMob interstitial load. A loaded ad is put into
 * Interstitail_AdsConst.mInterstitialAd before
 * Interstitail_AdsConst.startActivityMadiationwithLoadAD is called straight away. A failed load
 * clears that field, starts Interstitail_AdsConst.loadinterstitialadFb with the Facebook ID, AdMob
 * ID and config, and defers the navigation call by 4000 ms. Both paths pass the same Activity,
 * Intent, config, event name, finish flag and loading view.
 */
package com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava

import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class ShowInterstitialAdDelayedFallbackCallback2(
    private val context: Activity,
    private val fbAdID: String,
    private val adMobId: String,
    private val config: String,
    private val intent: Intent,
    private val eventName: String,
    private val isFinish: Boolean,
    private val loadingAd: ConstraintLayout
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.d("InterstitialsAds", adError.message)
        Interstitail_AdsConst.mInterstitialAd = null
        val error: String =
            "domain: ${adError.domain}, code: ${adError.code}, message: ${adError.message}"
        Log.e("InterstitialsAds", "AdMobAd error: $error")
        Interstitail_AdsConst.loadinterstitialadFb(context, fbAdID, adMobId, config)
        // Give the Facebook ad some time to load before moving on
        Handler(Looper.getMainLooper()).postDelayed({
            Interstitail_AdsConst.startActivityMadiationwithLoadAD(
                context,
                intent,
                config,
                eventName,
                isFinish,
                loadingAd
            )
        }, 4000L)
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        Log.d("InterstitialsAds", "Admob is  loaded.")
        Log.d(
            "InterstitialsAds",
            "interstitialAd adapter class name: " + interstitialAd.responseInfo.mediationAdapterClassName
        )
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
