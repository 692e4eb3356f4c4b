package com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner

import com.alrozo.cryptocurrency.converter.crypto.calculator.Utils.MainApplication
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd

import java.util.Date

/**
 * Registers itself for activity callbacks to track the activity an ad is shown over, and with the
 * process lifecycle to try an ad whenever the app as a whole returns to the foreground.
 */
class AppOpenManager(application: MainApplication) : Application.ActivityLifecycleCallbacks, LifecycleObserver {
    private var appOpenAd: AppOpenAd? = null
    private var loadCallback: AppOpenAd.AppOpenAdLoadCallback? = null
    private val myApplication: MainApplication
    private var currentActivity: Activity? = null
    /** Constructor.  */
    init {
        myApplication = application
        myApplication.registerActivityLifecycleCallbacks(this)
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
    }

    /** LifecycleObserver method that shows the app open ad when the app moves to foreground.  */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        showAdIfAvailable()
        Log.d(LOG_TAG, "onStart")
    }

    /** Request an ad.  */
    private val adRequest: AdRequest
        /**
         * Builds a new request on every read.
         */
        private get() = AdRequest.Builder().build()

    /** Checks whether the ad was loaded less than [numHours] hours ago.  */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference = Date().time - loadTime
        val numMilliSecondsPerHour: Long = 3600000
        // With numHours = 4 the limit is 4 × 3,600,000 = 14,400,000 ms, so an ad loaded more than
        // four hours ago counts as unavailable.
        return dateDifference < numMilliSecondsPerHour * numHours
    }

    /**
     * Epoch milliseconds of the last successful load; 0 until then, when appOpenAd is also still
     * null.
     */
    private var loadTime: Long = 0

    /** Check if ad exists and can be shown.  */
    val isAdAvailable: Boolean
        get() = appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)

    fun fetchAd() {
        // Have unused ad, no need to fetch another.
        if (isAdAvailable) {
            return
        }
        loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            /**
             * Called when an app open ad has loaded.
             *
             * @param ad the loaded app open ad.
             */
            override fun onAdLoaded(ad: AppOpenAd) {
                super.onAdLoaded(ad)
                appOpenAd = ad
                loadTime = Date().time
            }

            /**
             * Called when an app open ad has failed to load.
             *
             * @param loadAdError the error.
             */
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                super.onAdFailedToLoad(loadAdError)
            }
        }
        val request = adRequest
        // The `!!` requires billingHelper and shouldShowInThisCountry to be set before any fetch.
        // A load is requested only if ads are allowed, the country flag is true and
        // open_app_config is exactly "Yes".
        if (MainApplication.billingHelper!!.shouldShowAds() && MainApplication.shouldShowInThisCountry!!) {
            if (AdsConfig.open_app_config == "Yes") {

                AppOpenAd.load(
                        myApplication, AdsConfig.fma_openAp_id, request,
                        AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback!!)
            }
        }
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {
        // Updated on both start and resume so the latest visible activity is the one the ad is
        // shown over.
        currentActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {
        // Cleared when any activity is destroyed; the next start or resume sets it again.
        currentActivity = null
    }

    /** Shows the ad if one isn't already showing.  */
    fun showAdIfAvailable() { // Only show ad if there is not already an app open ad currently showing
// and an ad is available.
        if (!isShowingAd && isAdAvailable) {
            if (!AdsConfig.isSplash_running && !AdsConfig.isIntersIsShowing && !AdsConfig.isOuterIntent) {
                Log.d(LOG_TAG, "Will show ad.")
                val fullScreenContentCallback: FullScreenContentCallback = object : FullScreenContentCallback() {
                    /** Called when fullscreen content is dismissed.  */

                    override fun onAdDismissedFullScreenContent() { // Set the reference to null so isAdAvailable() returns false.
                        appOpenAd = null
                        isShowingAd = false
                        fetchAd()

                    }

                    /** Called when fullscreen content failed to show.  */
                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    }

                    /** Called when fullscreen content is shown.  */
                    override fun onAdShowedFullScreenContent() {
                        isShowingAd = true

                    }
                }
                // Attached before show so that dismissal drops the used ad and preloads the next
                // one.
                appOpenAd!!.fullScreenContentCallback = fullScreenContentCallback
                if (!AdsConfig.isSplash_running) {
                    if (!AdsConfig.isIntersIsShowing) {
                        if (!AdsConfig.isOuterIntent) {
                            appOpenAd!!.show(currentActivity!!)
                        } else {
                            AdsConfig.isOuterIntent = false
                        }
                    }
                }
            }
        } else {
            Log.d(LOG_TAG, "Can not show ad.")
            // Covers both an ad already on screen and no fresh ad, so a tap during display also
            // triggers a fetch.
            fetchAd()
        }
    }

    companion object {
        private const val LOG_TAG = "AppOpenManager"
        /**
         * In the companion, so the showing flag is shared by every instance.
         */
        private var isShowingAd = false
    }
}
