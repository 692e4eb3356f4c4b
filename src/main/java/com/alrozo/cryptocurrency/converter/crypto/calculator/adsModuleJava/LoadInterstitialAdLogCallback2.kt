/*
 * Records the outcome of one AdMob interstitial load in Interstitail_AdsConst.mInterstitialAd: the
 * loaded ad on success, null on failure. The failure's domain, code and message are logged. No
 * fallback load and no screen change are triggered from here, so the shared field is the only
 * effect besides logging.
 */
package com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava

import android.util.Log
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

class LoadInterstitialAdLogCallback2 : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        Log.d("InterstitialsAds", adError.message)
        Interstitail_AdsConst.mInterstitialAd = null
        val error: String =
            "domain: ${adError.domain}, code: ${adError.code}, message: ${adError.message}"
        Log.d("InterstitialsAds", "Admob Failed to load: $error")
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        Log.d("InterstitialsAds", "Admob is Loadded now.")
        Log.d(
            "InterstitialsAds",
            "interstitialAd adapter class name: " + interstitialAd.responseInfo.mediationAdapterClassName
        )
        Interstitail_AdsConst.mInterstitialAd = interstitialAd
    }
}
