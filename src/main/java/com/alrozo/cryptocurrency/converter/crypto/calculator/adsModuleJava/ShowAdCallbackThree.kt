package com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava

import android.app.Activity
import android.content.Intent
import android.util.Log
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

/**
 * Resumes navigation after the interstitial ends. With eventName "empty" no activity is started,
 * and the current one only finishes if finish is true.
 */
class ShowAdCallbackThree(
    private val loadingAd: ConstraintLayout?,
    private val eventName: String,
    private val finish: Boolean,
    private val context: Activity,
    private val newIntent: Intent
) : FullScreenContentCallback() {
    override fun onAdClicked() {
        // Called when a click is recorded for an ad.
        super.onAdClicked()
    }

    override fun onAdDismissedFullScreenContent() {
        // Called when ad is dismissed.
        // Set the ad reference to null so you don't show the ad a second time.
        super.onAdDismissedFullScreenContent()
        // The showing flag and loading overlay are reset before any navigation, so neither
        // outlives the ad.
        AdsConfig.isIntersIsShowing = false
        loadingAd?.visibility = View.GONE
        Log.d("InterstitialsAds", "onAdDismissedFullScreenContent")
        Interstitail_AdsConst.mInterstitialAd = null
        // The failure path uses the same rule: start newIntent unless eventName is "empty", then
        // finish the current activity when finish is true.
        if (eventName != "empty") {
            if (finish) {
                context.startActivity(newIntent)
                context.finish()
            } else {
                context.startActivity(newIntent)
            }
        } else {
            if (finish) {
                context.finish()
            }
        }
    }

    override fun onAdImpression() {
        // Called when an impression is recorded for an ad.
        super.onAdImpression()
    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        // Called when ad fails to show.
        super.onAdFailedToShowFullScreenContent(adError)
        loadingAd?.visibility = View.GONE
        AdsConfig.isIntersIsShowing = false
        Log.d("InterstitialsAds", "failed to show" + adError.message)
        Interstitail_AdsConst.mInterstitialAd = null
        if (eventName != "empty") {
            if (finish) {
                context.startActivity(newIntent)
                context.finish()
            } else {
                context.startActivity(newIntent)
            }
        } else {
            if (finish) {
                context.finish()
            }
        }
    }

    override fun onAdShowedFullScreenContent() {
        // Called when ad is shown.
        super.onAdShowedFullScreenContent()
        Log.d("InterstitialsAds", "ad to show")
        // The reference is dropped as soon as the ad shows, so it cannot be shown again.
        Interstitail_AdsConst.mInterstitialAd = null
    }
}
