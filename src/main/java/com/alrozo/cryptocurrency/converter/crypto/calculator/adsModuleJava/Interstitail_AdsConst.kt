package com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.alrozo.cryptocurrency.converter.crypto.calculator.Utils.MainApplication
import com.facebook.ads.AbstractAdListener
import com.facebook.ads.Ad
import com.facebook.ads.AdError
import com.facebook.ads.CacheFlag
import com.facebook.ads.InterstitialAdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import java.util.EnumSet

/**
 * Holds no instance state. Every member is in the companion object and is called through the class
 * name, so all screens share one pair of cached ads and one set of pending-navigation fields.
 */
class Interstitail_AdsConst {

    /**
     * The fields here are process-wide, so two show requests that overlap share them: a second
     * Facebook show overwrites the temp values the first one wrote, and a second AdMob request
     * sees the ad cached by the first.
     */
    companion object {
        /**
         * At most one AdMob ad is held. Loaders skip the request while it is non-null. It is
         * cleared when the ad is shown, fails to show or a load fails.
         */
        var mInterstitialAd: InterstitialAd? = null
        /**
         * The single Facebook interstitial, created or replaced only in loadinterstitialadFb.
         * Nothing in this class sets it back to null once it exists, so the show paths decide by
         * isAdLoaded and isAdInvalidated rather than by the null check alone.
         */
        var interstitialAd_fb: com.facebook.ads.InterstitialAd? = null
        /**
         * tempIntent and the four fields below carry the navigation that must run when a shown
         * Facebook ad is dismissed. The listener that receives the dismissal is built in
         * loadinterstitialadFb without the caller's arguments, so these fields are written just
         * after each Facebook show() and read by intentOnConditons.
         */
        var tempIntent: Intent? = null
        /**
         * Holds the calling Activity strongly between the Facebook show() and its dismissal.
         */
        var tempContext: Activity? = null
        /**
         * Compared with "empty" in intentOnConditons to choose between finishing only and starting
         * tempIntent.
         */
        var tempEvent: String? = ""
        /**
         * The loading overlay of the screen that showed the Facebook ad. intentOnConditons hides
         * it on dismissal and then drops the reference.
         */
        var temploadingAd: ConstraintLayout? = null
        /**
         * Nullable with an initial false. intentOnConditons reads it with !!, so a null here would
         * throw inside that method, where the catch swallows the exception and no navigation runs.
         */
        var tempisFinish: Boolean? = false

        /**
         * Log tag for load and show events. startActivityMadiation logs its config under a
         * separate "ConfigType" tag.
         */
        const val TAG = "InterstitialsAds"

        /**
         * Preloads an ad into mInterstitialAd or interstitialAd_fb without showing it or
         * navigating, so any Context works. config picks the network: "A" requests AdMob, "F" and
         * "FA" request Facebook, "AF" requests AdMob and then Facebook if AdMob fails to load, and
         * "NO" or any other value only logs. With isInt_counter true,
         * AdsConfig.interstitail_counter decides whether this call requests at all. With it false,
         * every call goes straight to the config branch.
         */
        fun loadInterstitialAd(
            context: Context,
            adMobId: String,
            fbAdID: String,
            config: String,
            isInt_counter: Boolean
        ) {
            // The two branches run the same per-config code. Only the counted one reads and
            // changes AdsConfig.interstitail_counter, which loadInterstitialAdShow and
            // triggerCounter also change, so calls to all three advance one shared count.
            if (isInt_counter) {
                // Requests an ad only on every third counted call.
                if (AdsConfig.interstitail_counter!! >= 2) {
                    when (config) {
                        "A" -> {
                            // Ads are skipped when shouldShowAds() is false or the country flag is
                            // false. Both are read with !!, so if MainApplication has not yet set
                            // billingHelper or shouldShowInThisCountry, this line throws instead
                            // of skipping.
                            if (!MainApplication.billingHelper!!.shouldShowAds() || MainApplication.shouldShowInThisCountry!!.equals(
                                    false
                                )
                            ) {
                                Log.d(TAG, "inapp Purchased or country restrict")
                            } else {
                                // Built before the cache check, so it goes unused when an AdMob ad
                                // is already held.
                                val adRequest = AdRequest.Builder().build()
                                // A held ad is kept rather than replaced. mInterstitialAd is set
                                // only in the callback, so a second call made before the first
                                // load finishes still sees null and sends another request, and the
                                // later callback's ad is the one kept.
                                if (mInterstitialAd == null) {
                                    InterstitialAd.load(context,
                                        adMobId,
                                        adRequest,
                                        object : InterstitialAdLoadCallback() {
                                            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                                // The ad is only stored. It is shown later by
                                                // startActivityMadiation or by a show path that
                                                // finds it cached.
                                                mInterstitialAd = interstitialAd
                                                Log.e(TAG, "AdMobAd loaded Ad")
                                            }

                                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                                // Nothing retries here. The next load or show call
                                                // sees null and requests again.
                                                mInterstitialAd = null
                                                Log.e(TAG, "AdMobAd Failed to load")
                                            }
                                        })
                                } else {
                                    // The held ad stays cached for the next show, and this call
                                    // sends no request.
                                    Log.d(TAG, "Admob is already loaded.")


                                }
                            }
                        }

                        "F" -> {
                            if (!MainApplication.billingHelper!!.shouldShowAds() || MainApplication.shouldShowInThisCountry!!.equals(
                                    false
                                )
                            ) {
                                Log.d(TAG, "inapp Purchased or country restrict")
                            } else {
                                // config is passed on so the Facebook listener can tell "F" from
                                // "FA". Only "FA" makes a Facebook load error trigger an AdMob
                                // request.
                                loadinterstitialadFb(context, fbAdID, adMobId, config)
                            }
                        }
                        "FA" -> {
                            if (!MainApplication.billingHelper!!.shouldShowAds() || MainApplication.shouldShowInThisCountry!!.equals(
                                    false
                                )
                            ) {
                                Log.d(TAG, "inapp purchase or country restrict")
                            } else {
                                // The call is identical to the "F" branch. The difference appears
                                // only if Facebook reports an error: the listener then loads
                                // AdMob, as long as no AdMob ad is held.
                                loadinterstitialadFb(context, fbAdID, adMobId, config)
                            }
                        }
                        "AF" -> {
                            val adRequest = AdRequest.Builder().build()
                            // Here the cache check comes before the billing and country gate, so a
                            // held AdMob ad skips the gate reads entirely.
                            if (mInterstitialAd == null) {
                                if (!MainApplication.billingHelper!!.shouldShowAds() || MainApplication.shouldShowInThisCountry!!.equals(
                                        false
                                    )
                                ) {
                                    Log.d(TAG, "inapp purchase or country restrict")
                                } else {
                                    InterstitialAd.load(context,
                                        adMobId,
                                        adRequest,
                                        object : InterstitialAdLoadCallback() {
                                            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                                mInterstitialAd = interstitialAd
                                                Log.e(TAG, "AdMob Ad loaded.")
                                            }

                                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                                mInterstitialAd = null
                                                // On AdMob failure, Facebook is requested next. This
                                                // is how "AF" differs from "A", which stops after
                                                // the AdMob failure.
                                                loadinterstitialadFb(context, fbAdID, adMobId, config)
                                                Log.e(TAG, "AdMob Ad failed to load.")
                                            }
                                        })
                                }
                            } else {
                                // With an AdMob ad already cached, Facebook is not requested
                                // either.
                                Log.d(TAG, "admob already loaded")
                            }
                        }
                        "NO" -> {
                            // No request is made. The branch only logs when nothing is cached, and
                            // a held ad stays for a later show.
                            if (mInterstitialAd == null) {
                                Log.e(TAG, "AdMobAd No Request ")
                            }
                        }
                        else -> {
                            // Any unrecognised config, including a different letter case such as
                            // "a", behaves like "NO" and requests nothing.
                            if (mInterstitialAd == null) {
                                Log.e(TAG, "AdMobAd No Request ")
                            }
                        }
                    }
                    // The count resets to 0 after the config branch, even when the config was
                    // "NO", the gate blocked the request or an ad was already held. Example
                    // starting at 0: three counted calls see 0, 1 and 2, so the first two only
                    // increment and the third requests and resets to 0.
                    AdsConfig.interstitail_counter = 0
                } else {
                    if (mInterstitialAd == null) {
                        Log.e(TAG, "AdMobAd No Request" + adMobId + "and config" + config)
                    }
                    // Advances the shared count by one. For example, 1 becomes 2, so the next
                    // counted call takes the request branch above.
                    AdsConfig.interstitail_counter = AdsConfig.interstitail_counter!! + 1
                }
            } else {
                // Uncounted calls run the same per-config branches as above on every call and
                // leave AdsConfig.interstitail_counter unchanged.
                when (config) {
                    "A" -> {
                        if (!MainApplication.billingHelper!!.shouldShowAds() || MainApplication.shouldShowInThisCountry!!.equals(
                                false
                            )
                        ) {
                            Log.d(TAG, "inapp Purchased or country restrict")
                        } else {
                            val adRequest = AdRequest.Builder().build()
                            // As in the counted branch, a held ad is not replaced, and a request
                            // still in flight is not detected.
                            if (mInterstitialAd == null) {
                                InterstitialAd.load(context,
                                    adMobId,
                                    adRequest,
                                    object : InterstitialAdLoadCallback() {
                                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                            mInterstitialAd = interstitialAd
                                            Log.e(TAG, "AdMobAd loaded Ad")
                                        }

                                        override fun onAdFailedToLoad(adError: LoadAdError) {
                                            mInterstitialAd = null
                                            Log.e(TAG, "AdMobAd Failed to load")
                                        }
                                    })
                            } else {
                                Log.d(TAG, "Admob is already loaded.")
                            }
                        }
                    }

                    "F" -> {
                        if (!MainApplication.billingHelper!!.shouldShowAds() || MainApplication.shouldShowInThisCountry!!.equals(
                                false
                            )
                        ) {
                            Log.d(TAG, "inapp Purchased or country restrict")
                        } else {
                            // Facebook is requested on every uncounted call. loadinterstitialadFb
                            // keeps a ready ad instead of re-requesting.
                            loadinterstitialadFb(context, fbAdID, adMobId, config)
                        }
                    }
                    "FA" -> {
                        if (!MainApplication.billingHelper!!.shouldShowAds() || MainApplication.shouldShowInThisCountry!!.equals(
                                false
                            )
                        ) {
                            Log.d(TAG, "inapp purchase or country restrict")
                        } else {
                            loadinterstitialadFb(context, fbAdID, adMobId, config)

                        }
                    }
                    "AF" -> {
                        val adRequest = AdRequest.Builder().build()
                        // As in the counted "AF" branch, the cache check comes before the gate.
                        if (mInterstitialAd == null) {
                            if (!MainApplication.billingHelper!!.shouldShowAds() || MainApplication.shouldShowInThisCountry!!.equals(
                                    false
                                )
                            ) {
                                Log.d(TAG, "inapp purchase or country restrict")
                            } else {
                                InterstitialAd.load(context,
                                    adMobId,
                                    adRequest,
                                    object : InterstitialAdLoadCallback() {
                                        override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                            mInterstitialAd = interstitialAd
                                            Log.e(TAG, "AdMob Ad loaded.")
                                        }

                                        override fun onAdFailedToLoad(adError: LoadAdError) {
                                            mInterstitialAd = null


                                            // Facebook is requested only after the AdMob request
                                            // reports failure, so with "AF" one call never has
                                            // both networks loading at the same moment from this
                                            // branch.
                                            loadinterstitialadFb(context, fbAdID, adMobId, config)

                                            Log.e(TAG, "AdMob Ad failed to load.")
                                        }
                                    })
                            }


                        } else {
                            Log.d(TAG, "admob already loaded")
                        }
                    }
                    "NO" -> {
                        if (mInterstitialAd == null) {
                            Log.e(TAG, "AdMobAd No Request ")
                        }
                    }
                    else -> {
                        // Unknown configs request nothing here either.
                        if (mInterstitialAd == null) {
                            Log.e(TAG, "AdMobAd No Request ")
                        }
                    }
                }

            }

        }

        /**
         * Shows an interstitial when the gates and counter allow one, then navigates, or navigates
         * at once without one. context must be the Activity being left, since it shows AdMob ads,
         * starts intent and is finished. The navigation rule: with eventName "empty" the activity
         * only finishes, and only if isFinish is true. Otherwise intent is started, and the
         * activity also finishes when isFinish is true. Example: eventName "home" with isFinish
         * false starts intent and keeps the current screen underneath.
         */
        fun loadInterstitialAdShow(
            context: Activity,
            adMobId: String,
            fbAdID: String,
            config: String,
            intent: Intent,
            eventName: String,
            isFinish: Boolean,
            isInt_counter: Boolean,
            loadingAd: ConstraintLayout
        ) {

            // The network check, purchase state and country flag must all pass before any ad work.
            // Otherwise the else branch at the end navigates at once and never touches loadingAd
            // or the showing flag. shouldShowInThisCountry is read with !!, so it must be set
            // before this call.
            if (hasInternetConnection(context) && MainApplication.billingHelper!!.shouldShowAds() && MainApplication.shouldShowInThisCountry!!) {

                // The overlay stays visible until a dismissal callback, intentOnConditons, or one
                // of startActivityMadiation's no-ad branches sets it to GONE.
                loadingAd.visibility = View.VISIBLE
                if (isInt_counter) {
                    // This is the same shared threshold as in loadInterstitialAd. With the count
                    // at 2 or more this call may request and show an ad. Otherwise it increments
                    // and navigates in the else branch below.
                    if (AdsConfig.interstitail_counter!! >= 2) {
                        when (config) {
                            "A" -> {
                                if (!MainApplication.billingHelper!!.shouldShowAds() || MainApplication.shouldShowInThisCountry!!.equals(
                                        false
                                    )
                                ) {
                                    Log.d(TAG, "inapp purchase or country restrict")
                                    startActivityMadiationwithLoadAD(
                                        context,
                                        intent,
                                        config,
                                        eventName,
                                        isFinish,
                                        loadingAd
                                    )


                                } else {
                                    val adRequest = AdRequest.Builder().build()
                                    if (mInterstitialAd == null) {
                                        // With nothing cached, a fresh AdMob ad is requested and
                                        // shown the moment it loads, while the overlay covers the
                                        // wait. The screen does not navigate until that ad is
                                        // dismissed, fails to show or fails to load.
                                        InterstitialAd.load(context,
                                            adMobId,
                                            adRequest,
                                            object : InterstitialAdLoadCallback() {
                                                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                                    // The ad is stored before show(), so the
                                                    // FullScreenContentCallback below is attached to the
                                                    // same object that onAdShowedFullScreenContent later
                                                    // clears.
                                                    mInterstitialAd = interstitialAd

                                                    mInterstitialAd?.show(context)
                                                    mInterstitialAd?.fullScreenContentCallback =
                                                        object : FullScreenContentCallback() {
                                                            // Dismissal ends the sequence: the overlay is
                                                            // hidden, the showing flag is cleared, and then the
                                                            // eventName and isFinish rule from this method's
                                                            // description is applied to context.
                                                            override fun onAdDismissedFullScreenContent() {

                                                                loadingAd.visibility = View.GONE
                                                                AdsConfig.isIntersIsShowing = false

                                                                // The literal "empty" means there is no screen to
                                                                // open. Example: eventName "empty" with isFinish
                                                                // true finishes context and starts nothing. With
                                                                // isFinish false, nothing happens beyond hiding the
                                                                // overlay.
                                                                if (eventName == "empty") {
                                                                    if (isFinish) {
                                                                        context.finish()
                                                                    }
                                                                } else {
                                                                    if (isFinish) {
                                                                        context.startActivity(
                                                                            intent
                                                                        )
                                                                        context.finish()
                                                                    } else {
                                                                        context.startActivity(
                                                                            intent
                                                                        )
                                                                    }
                                                                }
                                                            }

                                                            override fun onAdShowedFullScreenContent() {
                                                                // Clear the reference so the same ad is not shown twice.
                                                                mInterstitialAd = null

                                                            }

                                                            // A show that fails drops the ad and ends like a dismissal.
                                                            override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {
                                                                mInterstitialAd = null
                                                                onAdDismissedFullScreenContent()
                                                            }
                                                        }

                                                    Log.e(TAG, "AdMob ad loaded.")
                                                }

                                                override fun onAdFailedToLoad(adError: LoadAdError) {
                                                    mInterstitialAd = null
                                                    Log.e(TAG, "AdMob ad failed to load.")
                                                    // On load failure, control passes straight to
                                                    // startActivityMadiation with mInterstitialAd null.
                                                    // For config "A" it takes the no-ad branch and
                                                    // navigates at once, without the one-second wait of
                                                    // startActivityMadiationwithLoadAD.
                                                    startActivityMadiation(
                                                        context,
                                                        intent,
                                                        config,
                                                        eventName,
                                                        isFinish,
                                                        loadingAd
                                                    )
                                                }
                                            })
                                    } else {
                                        Log.d(TAG, "admob already loaded")
                                        // An ad is already held, so no request is made.
                                        // startActivityMadiationwithLoadAD sees it non-null, and
                                        // after a 1000 ms delay startActivityMadiation shows it.
                                        startActivityMadiationwithLoadAD(
                                            context,
                                            intent,
                                            config,
                                            eventName,
                                            isFinish,
                                            loadingAd
                                        )

                                    }
                                }
                            }
                            "F" -> {
                                if (!MainApplication.billingHelper!!.shouldShowAds() || MainApplication.shouldShowInThisCountry!!.equals(
                                        false
                                    )
                                ) {
                                    startActivityMadiationwithLoadAD(
                                        context,
                                        intent,
                                        config,
                                        eventName,
                                        isFinish,
                                        loadingAd
                                    )
                                } else {
                                    loadinterstitialadFb(context, fbAdID, adMobId, config)
                                    // Give the Facebook ad time to load before trying to show it.
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        // After the 4000 ms wait, startActivityMadiation with "F"
                                        // shows the Facebook ad only if it reports loaded and not
                                        // invalidated. Otherwise it hides the overlay and
                                        // navigates. A Facebook ad that loads after the wait stays
                                        // cached for a later call.
                                        startActivityMadiation(
                                            context,
                                            intent,
                                            config,
                                            eventName,
                                            isFinish,
                                            loadingAd
                                        )
                                    }, 4000)
                                }
                            }
                            "FA" -> {
                                if (!MainApplication.billingHelper!!.shouldShowAds() || MainApplication.shouldShowInThisCountry!!.equals(
                                        false
                                    )
                                ) {
                                    Log.d(TAG, "country restrict or inApp purchase.")
                                    startActivityMadiationwithLoadAD(
                                        context,
                                        intent,
                                        config,
                                        eventName,
                                        isFinish,
                                        loadingAd
                                    )
                                } else {
                                    loadinterstitialadFb(context, fbAdID, adMobId, config)
                                    // This is the same 4000 ms wait as "F". During it, the
                                    // Facebook listener may have loaded an AdMob ad after a
                                    // Facebook error, and startActivityMadiation with "FA" shows
                                    // that AdMob ad when the Facebook one is not ready.
                                    Handler(Looper.getMainLooper()).postDelayed({
                                        startActivityMadiation(
                                            context,
                                            intent,
                                            config,
                                            eventName,
                                            isFinish,
                                            loadingAd
                                        )
                                    }, 4000)
                                }
                            }
                            "AF" -> {

                                if (!MainApplication.billingHelper!!.shouldShowAds() || MainApplication.shouldShowInThisCountry!!.equals(
                                        false
                                    )
                                ) {
                                    Log.d(TAG, "country restrict or inApp purchase.")
                                    startActivityMadiationwithLoadAD(
                                        context,
                                        intent,
                                        config,
                                        eventName,
                                        isFinish,
                                        loadingAd
                                    )
                                } else {
                                    val adRequest = AdRequest.Builder().build()

                                    // As in "A", a fresh AdMob ad is loaded and shown on arrival.
                                    // Only the failure path below differs.
                                    if (mInterstitialAd == null) {
                                        InterstitialAd.load(context,
                                            adMobId,
                                            adRequest,
                                            object : InterstitialAdLoadCallback() {
                                                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                                    mInterstitialAd = interstitialAd

                                                    mInterstitialAd?.show(context)
                                                    mInterstitialAd?.fullScreenContentCallback =
                                                        object : FullScreenContentCallback() {
                                                            override fun onAdDismissedFullScreenContent() {

                                                                loadingAd.visibility = View.GONE
                                                                AdsConfig.isIntersIsShowing = false

                                                                if (eventName == "empty") {
                                                                    if (isFinish) {
                                                                        context.finish()
                                                                    }
                                                                } else {
                                                                    if (isFinish) {
                                                                        context.startActivity(
                                                                            intent
                                                                        )
                                                                        context.finish()
                                                                    } else {
                                                                        context.startActivity(
                                                                            intent
                                                                        )
                                                                    }
                                                                }
                                                            }

                                                            override fun onAdShowedFullScreenContent() {
                                                                // Clear the reference so the same ad is not shown twice.
                                                                mInterstitialAd = null

                                                            }

                                                            // A show that fails drops the ad and ends like a dismissal.
                                                            override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {
                                                                mInterstitialAd = null
                                                                onAdDismissedFullScreenContent()
                                                            }
                                                        }

                                                    Log.e(TAG, "AdMob ad loaded.")
                                                }

                                                override fun onAdFailedToLoad(adError: LoadAdError) {
                                                    mInterstitialAd = null
                                                    Log.e(
                                                        TAG,
                                                        "AdMob ad failed to load. --> $adError"
                                                    )

                                                    // When fbAdID is empty, the Facebook step is skipped
                                                    // and navigation goes through
                                                    // startActivityMadiationwithLoadAD in the else
                                                    // branch below.
                                                    if (fbAdID != "") {

                                                        // If a valid Facebook ad is already loaded,
                                                        // loadinterstitialadFb keeps it. Otherwise its new
                                                        // request reports through the listener later, so the
                                                        // check below sees only an ad that was loaded before
                                                        // this call.
                                                        loadinterstitialadFb(
                                                            context,
                                                            fbAdID,
                                                            adMobId,
                                                            config
                                                        )


                                                        // This check runs in the same callback right after
                                                        // loadinterstitialadFb, so it reflects the instance
                                                        // that method left in the field.
                                                        if (interstitialAd_fb != null) {
                                                            if (!interstitialAd_fb!!.isAdLoaded || interstitialAd_fb!!
                                                                    .isAdInvalidated
                                                            ) {

                                                                // Trace when no ready Facebook ad existed:
                                                                // loadinterstitialadFb has just put a fresh,
                                                                // unloaded instance in the field.
                                                                // startActivityMadiationwithLoadAD then finds
                                                                // mInterstitialAd null and the Facebook ad not
                                                                // loaded, so it calls startActivityMadiation at
                                                                // once, and its "AF" branch navigates without an ad.
                                                                startActivityMadiationwithLoadAD(
                                                                    context,
                                                                    intent,
                                                                    config,
                                                                    eventName,
                                                                    isFinish,
                                                                    loadingAd
                                                                )


                                                            } else {

                                                                // The already loaded Facebook ad is shown.
                                                                // Navigation then waits for onInterstitialDismissed
                                                                // in its listener, which calls intentOnConditons.
                                                                interstitialAd_fb?.show()

                                                                val handler = Handler(
                                                                    Looper.getMainLooper()
                                                                )
                                                                // The temp fields are filled right after show(),
                                                                // before the Facebook ad can be dismissed and
                                                                // intentOnConditons reads them.
                                                                handler.postDelayed({
                                                                    try {
                                                                        tempIntent = intent
                                                                        tempContext = context
                                                                        tempEvent = eventName
                                                                        tempisFinish = isFinish
                                                                        temploadingAd = loadingAd
                                                                    } catch (e: Exception) {
                                                                        e.printStackTrace()

                                                                    }
                                                                }, 0)

                                                            }
                                                        } else {

                                                            startActivityMadiationwithLoadAD(
                                                                context,
                                                                intent,
                                                                config,
                                                                eventName,
                                                                isFinish,
                                                                loadingAd
                                                            )


                                                        }

                                                    } else {
                                                        startActivityMadiationwithLoadAD(
                                                            context,
                                                            intent,
                                                            config,
                                                            eventName,
                                                            isFinish,
                                                            loadingAd
                                                        )
                                                    }


                                                }
                                            })
                                    } else {
                                        Log.d(TAG, "Admob is already loaded.")
                                        // With an AdMob ad already held, nothing is requested. The
                                        // held ad is shown by startActivityMadiation after
                                        // startActivityMadiationwithLoadAD's 1000 ms delay.
                                        startActivityMadiationwithLoadAD(
                                            context,
                                            intent,
                                            config,
                                            eventName,
                                            isFinish,
                                            loadingAd
                                        )

                                    }
                                }
                            }

                            "NO" -> {
                                if (mInterstitialAd == null) {
                                    Log.e(TAG, "AdMobAd null Request new Ad")
                                }
                                // For "NO", startActivityMadiationwithLoadAD's guard fails on the
                                // config, so startActivityMadiation runs at once. Its "NO" branch
                                // hides the overlay made visible above and navigates without an
                                // ad.
                                startActivityMadiationwithLoadAD(
                                    context,
                                    intent,
                                    config,
                                    eventName,
                                    isFinish,
                                    loadingAd
                                )
                            }
                            else -> {
                                if (mInterstitialAd == null) {
                                    Log.e(TAG, "AdMobAd null Request new Ad")
                                }
                                // Unknown config values take the same route as "NO".
                                startActivityMadiationwithLoadAD(
                                    context,
                                    intent,
                                    config,
                                    eventName,
                                    isFinish,
                                    loadingAd
                                )
                            }
                        }
                        // The count resets after any config branch in the show path too, including
                        // "NO", so a counted call at the threshold always uses up its turn.
                        AdsConfig.interstitail_counter = 0
                    } else {
                        AdsConfig.interstitail_counter = AdsConfig.interstitail_counter!! + 1
                        // Below the threshold no request is made, but a prefetched ad can still
                        // appear. If config is "A" and mInterstitialAd is held,
                        // startActivityMadiationwithLoadAD waits 1000 ms and
                        // startActivityMadiation shows it. Example: count 0 becomes 1 and the
                        // screen navigates, possibly after that cached ad.
                        startActivityMadiationwithLoadAD(
                            context,
                            intent,
                            config,
                            eventName,
                            isFinish,
                            loadingAd
                        )


                    }
                } else {
                    // Uncounted show calls run the same per-config logic as the counted branch on
                    // every call, without reading or changing the counter.
                    when (config) {
                        "A" -> {
                            if (!MainApplication.billingHelper!!.shouldShowAds() || MainApplication.shouldShowInThisCountry!!.equals(
                                    false
                                )
                            ) {
                                Log.d(TAG, "inapp purchase or country restrict")
                                startActivityMadiationwithLoadAD(
                                    context,
                                    intent,
                                    config,
                                    eventName,
                                    isFinish,
                                    loadingAd
                                )
                            } else {
                                val adRequest = AdRequest.Builder().build()
                                if (mInterstitialAd == null) {
                                    // This matches the counted "A" path: a fresh ad is requested
                                    // only when none is held, and it is shown as soon as it loads.
                                    InterstitialAd.load(context,
                                        adMobId,
                                        adRequest,
                                        object : InterstitialAdLoadCallback() {
                                            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                                mInterstitialAd = interstitialAd

                                                mInterstitialAd?.show(context)
                                                mInterstitialAd?.fullScreenContentCallback =
                                                    object : FullScreenContentCallback() {
                                                        override fun onAdDismissedFullScreenContent() {
                                                            loadingAd.visibility = View.GONE
                                                            AdsConfig.isIntersIsShowing = false

                                                            if (eventName == "empty") {
                                                                if (isFinish) {
                                                                    context.finish()
                                                                }
                                                            } else {
                                                                if (isFinish) {
                                                                    context.startActivity(intent)
                                                                    context.finish()
                                                                } else {
                                                                    context.startActivity(intent)
                                                                }
                                                            }
                                                        }

                                                        override fun onAdShowedFullScreenContent() {
                                                            // Clear the reference so the same ad is not shown twice.
                                                            mInterstitialAd = null

                                                        }

                                                        // A show that fails drops the ad and ends like a dismissal.
                                                        override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {
                                                            mInterstitialAd = null
                                                            onAdDismissedFullScreenContent()
                                                        }
                                                    }

                                                Log.e(TAG, "AdMob ad loaded.")
                                            }

                                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                                mInterstitialAd = null
                                                Log.e(TAG, "AdMob ad failed to load.")
                                                // A load failure navigates at once through
                                                // startActivityMadiation's no-ad branch for "A".
                                                startActivityMadiation(
                                                    context,
                                                    intent,
                                                    config,
                                                    eventName,
                                                    isFinish,
                                                    loadingAd
                                                )
                                            }
                                        })
                                } else {
                                    Log.d(TAG, "admob already loaded")
                                    // A held ad is shown after the 1000 ms delay of
                                    // startActivityMadiationwithLoadAD.
                                    startActivityMadiationwithLoadAD(
                                        context,
                                        intent,
                                        config,
                                        eventName,
                                        isFinish,
                                        loadingAd
                                    )
                                }
                            }
                        }
                        "F" -> {
                            if (!MainApplication.billingHelper!!.shouldShowAds() || MainApplication.shouldShowInThisCountry!!.equals(
                                    false
                                )
                            ) {
                                startActivityMadiationwithLoadAD(
                                    context,
                                    intent,
                                    config,
                                    eventName,
                                    isFinish,
                                    loadingAd
                                )
                            } else {
                                loadinterstitialadFb(context, fbAdID, adMobId, config)
                                // Facebook gets 4000 ms to load before startActivityMadiation
                                // decides between showing it and navigating.
                                Handler(Looper.getMainLooper()).postDelayed({
                                    startActivityMadiation(
                                        context,
                                        intent,
                                        config,
                                        eventName,
                                        isFinish,
                                        loadingAd
                                    )
                                }, 4000)
                            }
                        }
                        "FA" -> {
                            if (!MainApplication.billingHelper!!.shouldShowAds() || MainApplication.shouldShowInThisCountry!!.equals(
                                    false
                                )
                            ) {
                                Log.d(TAG, "country restrict or inApp purchase.")
                                startActivityMadiationwithLoadAD(
                                    context,
                                    intent,
                                    config,
                                    eventName,
                                    isFinish,
                                    loadingAd
                                )
                            } else {
                                loadinterstitialadFb(context, fbAdID, adMobId, config)
                                // During this wait a Facebook error can leave an AdMob ad cached,
                                // which the "FA" branch of startActivityMadiation then shows.
                                Handler(Looper.getMainLooper()).postDelayed({
                                    startActivityMadiation(
                                        context,
                                        intent,
                                        config,
                                        eventName,
                                        isFinish,
                                        loadingAd
                                    )
                                }, 4000)
                            }
                        }
                        "AF" -> {
                            if (!MainApplication.billingHelper!!.shouldShowAds() || MainApplication.shouldShowInThisCountry!!.equals(
                                    false
                                )
                            ) {
                                Log.d(TAG, "country restrict or inApp purchase.")
                                startActivityMadiationwithLoadAD(
                                    context,
                                    intent,
                                    config,
                                    eventName,
                                    isFinish,
                                    loadingAd
                                )
                            } else {
                                val adRequest = AdRequest.Builder().build()
                                if (mInterstitialAd == null) {
                                    // The ad is shown as soon as it loads, as in the "A" path. A
                                    // failure falls through to the Facebook check below.
                                    InterstitialAd.load(context,
                                        adMobId,
                                        adRequest,
                                        object : InterstitialAdLoadCallback() {
                                            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                                mInterstitialAd = interstitialAd

                                                mInterstitialAd?.show(context)
                                                mInterstitialAd?.fullScreenContentCallback =
                                                    object : FullScreenContentCallback() {
                                                        override fun onAdDismissedFullScreenContent() {

                                                            loadingAd.visibility = View.GONE
                                                            AdsConfig.isIntersIsShowing = false

                                                            if (eventName == "empty") {
                                                                if (isFinish) {
                                                                    context.finish()
                                                                }
                                                            } else {
                                                                if (isFinish) {
                                                                    context.startActivity(intent)
                                                                    context.finish()
                                                                } else {
                                                                    context.startActivity(intent)
                                                                }
                                                            }
                                                        }

                                                        override fun onAdShowedFullScreenContent() {
                                                            // Clear the reference so the same ad is not shown twice.
                                                            mInterstitialAd = null

                                                        }

                                                        // A show that fails drops the ad and ends like a dismissal.
                                                        override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {
                                                            mInterstitialAd = null
                                                            onAdDismissedFullScreenContent()
                                                        }
                                                    }

                                                Log.e(TAG, "AdMob ad loaded.")
                                            }

                                            override fun onAdFailedToLoad(adError: LoadAdError) {
                                                mInterstitialAd = null
                                                Log.e(TAG, "AdMob ad failed to load. --> $adError")
                                                // An empty fbAdID skips Facebook. A non-empty one
                                                // requests Facebook and then checks whether a ready
                                                // Facebook ad was already in place.
                                                if (fbAdID != "") {
                                                    loadinterstitialadFb(
                                                        context,
                                                        fbAdID,
                                                        adMobId,
                                                        config
                                                    )


                                                    if (interstitialAd_fb != null) {
                                                        // A Facebook ad that is not loaded or is invalidated
                                                        // leads to immediate navigation through
                                                        // startActivityMadiationwithLoadAD, as traced in the
                                                        // counted "AF" branch.
                                                        if (!interstitialAd_fb!!.isAdLoaded || interstitialAd_fb!!
                                                                .isAdInvalidated
                                                        ) {

                                                            startActivityMadiationwithLoadAD(
                                                                context,
                                                                intent,
                                                                config,
                                                                eventName,
                                                                isFinish,
                                                                loadingAd
                                                            )


                                                        } else {

                                                            // Shows the ready Facebook ad. The temp fields
                                                            // filled just below let its dismissal navigate.
                                                            interstitialAd_fb?.show()

                                                            val handler =
                                                                Handler(Looper.getMainLooper())
                                                            // The temp fields are filled right after show(),
                                                            // as in the counted branch.
                                                            handler.postDelayed({
                                                                try {
                                                                    tempIntent = intent
                                                                    tempContext = context
                                                                    tempEvent = eventName
                                                                    tempisFinish = isFinish
                                                                    temploadingAd = loadingAd
                                                                } catch (e: Exception) {
                                                                    e.printStackTrace()

                                                                }
                                                            }, 0)

                                                        }
                                                    } else {

                                                        startActivityMadiationwithLoadAD(
                                                            context,
                                                            intent,
                                                            config,
                                                            eventName,
                                                            isFinish,
                                                            loadingAd
                                                        )


                                                    }

                                                } else {
                                                    startActivityMadiationwithLoadAD(
                                                        context,
                                                        intent,
                                                        config,
                                                        eventName,
                                                        isFinish,
                                                        loadingAd
                                                    )
                                                }


                                            }
                                        })
                                } else {
                                    Log.d(TAG, "Admob is already loaded.")
                                    startActivityMadiationwithLoadAD(
                                        context,
                                        intent,
                                        config,
                                        eventName,
                                        isFinish,
                                        loadingAd
                                    )
                                }
                            }


                        }
                        "NO" -> {
                            if (mInterstitialAd == null) {
                                Log.e(TAG, "AdMobAd null Request new Ad")
                            }
                            // As in the counted branch, "NO" and unknown configs navigate without
                            // an ad.
                            startActivityMadiationwithLoadAD(
                                context,
                                intent,
                                config,
                                eventName,
                                isFinish,
                                loadingAd
                            )
                        }
                        else -> {
                            if (mInterstitialAd == null) {
                                Log.e(TAG, "AdMobAd null Request new Ad")
                            }
                            startActivityMadiationwithLoadAD(
                                context,
                                intent,
                                config,
                                eventName,
                                isFinish,
                                loadingAd
                            )
                        }
                    }

                }
            } else {
                // The offline, purchased or country-blocked path runs navigation synchronously
                // with the same eventName and isFinish rule. loadingAd keeps whatever visibility
                // it had.
                if (eventName == "empty") {
                    if (isFinish) {
                        context.finish()
                    }
                } else {
                    if (isFinish) {
                        context.startActivity(intent)
                        context.finish()
                    } else {
                        context.startActivity(intent)
                    }
                }

            }


        }


        /**
         * Requests a Facebook interstitial into interstitialAd_fb and returns that instance, which
         * is non-null on return. A loaded, valid instance is kept. Any other is replaced. adMobId
         * and config are used only by the error listener.
         */
        fun loadinterstitialadFb(
            context: Context,
            adsIds: String,
            adMobId: String,
            config: String
        ): com.facebook.ads.InterstitialAd {

            // A new listener is built on each call but attached only when this call sends a
            // request. An instance kept by the already-loaded branch therefore keeps the listener
            // of the call that loaded it, with that call's adMobId, config and context.
            val abstractAdListener: InterstitialAdListener = object : AbstractAdListener() {
                // Errors arrive asynchronously after loadAd. config here is the one captured when
                // the request was made.
                override fun onError(ad: Ad?, error: AdError?) {
                    super.onError(ad, error)
                    Log.e(TAG, "Facebook ad failed to load. --> ${error?.errorMessage}")
                    // Fall back to AdMob when Facebook is the first choice.
                    if (config == "FA" && mInterstitialAd == null) {
                        // The fallback AdMob ad is only stored. It is shown later by a show path
                        // such as startActivityMadiation with "FA".
                        InterstitialAd.load(context,
                            adMobId,
                            AdRequest.Builder().build(),
                            object : InterstitialAdLoadCallback() {
                                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                                    mInterstitialAd = interstitialAd
                                    Log.e(TAG, "AdMob Ad loaded.")
                                }

                                override fun onAdFailedToLoad(adError: LoadAdError) {
                                    mInterstitialAd = null
                                    Log.e(TAG, "AdMob Ad failed to load.")
                                }
                            })
                    }
                }

                // This only logs. Show paths learn of the load by polling isAdLoaded, so no
                // waiting caller is woken here.
                override fun onAdLoaded(ad: Ad?) {
                    super.onAdLoaded(ad)
                    Log.d(TAG, "Facebook ad loaded.")
                }

                override fun onInterstitialDismissed(ad: Ad?) {
                    super.onInterstitialDismissed(ad)
                    // Dismissal of any Facebook ad carrying this listener runs the pending
                    // navigation held in the temp fields.
                    intentOnConditons()
                }
            }


            if (interstitialAd_fb == null) {

                // The instance is created even when the gate below blocks loading. It then stays
                // unloaded, so the show paths treat it as not ready and navigate without it.
                interstitialAd_fb = com.facebook.ads.InterstitialAd(context, adsIds)

                // The empty branch means that with ads disabled or the country blocked, no request
                // is sent.
                if (!MainApplication.billingHelper!!.shouldShowAds() || MainApplication.shouldShowInThisCountry!!.equals(
                        false
                    )
                ) {
                } else {


                    // The listener is attached through the load config, and CacheFlag.VIDEO asks
                    // the SDK to cache video assets with the ad.
                    val loadAdConfig: com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig =
                        interstitialAd_fb!!.buildLoadAdConfig()
                            .withAdListener(abstractAdListener)
                            .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                            .build()
                    // loadAd returns at once and the result comes to the listener, so a caller
                    // that checks isAdLoaded right after this method sees false for the new
                    // instance.
                    interstitialAd_fb!!.loadAd(loadAdConfig)

                    Log.d(TAG, "Facebook loading Ad Request.$adsIds")

                }


            } else {
                // A loaded ad that is still valid is kept, so a pending show is not lost to a new
                // request.
                if (interstitialAd_fb!!.isAdLoaded && !interstitialAd_fb!!.isAdInvalidated) {
                    // The kept instance is returned without a new request or a new listener.
                    Log.d(TAG, "facebook Already loaded")

                } else {
                    // An unloaded or invalidated ad is destroyed and replaced by a fresh instance
                    // with a new request.
                    interstitialAd_fb!!.destroy()
                    // The fresh instance uses adsIds and context from this call, not the ones the
                    // destroyed instance was made with.
                    interstitialAd_fb = com.facebook.ads.InterstitialAd(context, adsIds)
                    if (!MainApplication.billingHelper!!.shouldShowAds() || MainApplication.shouldShowInThisCountry!!.equals(
                            false
                        )
                    ) {

                    } else {

                        val loadAdConfig: com.facebook.ads.InterstitialAd.InterstitialLoadAdConfig =
                            interstitialAd_fb!!.buildLoadAdConfig()
                                .withAdListener(abstractAdListener)
                                .withCacheFlags(EnumSet.of(CacheFlag.VIDEO))
                                .build()
                        interstitialAd_fb!!.loadAd(loadAdConfig)

                        Log.d(TAG, "Facebook else request.$adsIds")
                    }
                }
            }


            // Every branch above leaves the field assigned, so the !! does not throw here.
            return interstitialAd_fb!!
        }


        /**
         * Decides whether to give a cached ad a moment before startActivityMadiation tries to show
         * it. When ads are allowed and config is not "NO", the overlay is shown. A held AdMob ad,
         * or else a loaded Facebook ad, then gets a 1000 ms delay. With no ready ad, or with ads
         * blocked, startActivityMadiation is called at once. Example: mInterstitialAd null and
         * interstitialAd_fb loaded give a one-second wait, then the Facebook ad for config "F".
         */
        fun startActivityMadiationwithLoadAD(
            context: Activity,
            newIntent: Intent,
            config: String,
            eventName: String,
            finish: Boolean,
            loadingAd: ConstraintLayout
        ) {
            // Unlike loadInterstitialAdShow, this gate does not check the network.
            if (MainApplication.billingHelper!!.shouldShowAds() && MainApplication.shouldShowInThisCountry!! && config != "NO") {


                loadingAd.visibility = View.VISIBLE
                // AdMob is checked before Facebook regardless of config.
                if (mInterstitialAd == null) {
                    if (interstitialAd_fb == null) {
                        startActivityMadiation(
                            context,
                            newIntent,
                            config,
                            eventName,
                            finish,
                            loadingAd
                        )

                    } else if (interstitialAd_fb!!.isAdLoaded) {
                        // This branch tests isAdLoaded only. Invalidation is tested later in
                        // startActivityMadiation, which navigates without an ad if the loaded ad
                        // has been invalidated.
                        val handler = Handler(Looper.getMainLooper())
                        handler.postDelayed({
                            startActivityMadiation(
                                context,
                                newIntent,
                                config,
                                eventName,
                                finish,
                                loadingAd
                            )
                        }, 1000)
                    } else {

                        // An unloaded Facebook instance gets no delay, so startActivityMadiation
                        // runs now.
                        startActivityMadiation(
                            context,
                            newIntent,
                            config,
                            eventName,
                            finish,
                            loadingAd
                        )
                    }

                } else {

                    // A held AdMob ad gets the same 1000 ms delay whatever the config.
                    // startActivityMadiation then shows it only for configs whose branch reads
                    // mInterstitialAd: "A", "FA" and "AF".
                    val handler = Handler(Looper.getMainLooper())
                    handler.postDelayed({
                        startActivityMadiation(
                            context,
                            newIntent,
                            config,
                            eventName,
                            finish,
                            loadingAd
                        )
                    }, 1000)
                }

            } else {
                // Blocked or "NO": the overlay is not made visible here, and
                // startActivityMadiation decides what follows.
                startActivityMadiation(context, newIntent, config, eventName, finish, loadingAd)

            }

        }


        /**
         * Shows the cached ad that config selects, or navigates at once when none is ready. "A"
         * uses only AdMob, "F" only Facebook, "FA" tries Facebook then AdMob, "AF" tries AdMob
         * then Facebook, and "NO" or any other value never shows an ad. With an AdMob ad,
         * navigation waits for its FullScreenContentCallback. With a Facebook ad, the temp fields
         * are filled and intentOnConditons runs on dismissal. Each no-ad branch hides loadingAd,
         * clears AdsConfig.isIntersIsShowing and applies the eventName and finish rule.
         */
        fun startActivityMadiation(
            context: Activity,
            newIntent: Intent,
            config: String?,
            eventName: String,
            finish: Boolean,
            loadingAd: ConstraintLayout
        ) {

            Log.d("ConfigType", "Recive  $config")
            // Set before the branch so it reads true while an ad is on screen. Every no-ad branch
            // sets it back to false, and the show branches leave that to the dismissal callback or
            // intentOnConditons.
            AdsConfig.isIntersIsShowing = true
            when (config) {
                "A" -> {

                    Log.d("ConfigType", "Recive  $config")
                    // Only NullPointerException is caught. Other exceptions from show or
                    // startActivity propagate.
                    try {
                        if (mInterstitialAd != null) {


                            mInterstitialAd?.show(context)

                            // The callback is assigned right after show() is called. It clears the
                            // field when the ad appears and runs the dismissal steps when the ad
                            // is dismissed or fails to show.
                            mInterstitialAd?.fullScreenContentCallback =
                                object : FullScreenContentCallback() {
                                    override fun onAdDismissedFullScreenContent() {
                                        loadingAd.visibility = View.GONE
                                        AdsConfig.isIntersIsShowing = false

                                        if (eventName == "empty") {
                                            if (finish) {
                                                context.finish()
                                            }
                                        } else {
                                            if (finish) {
                                                context.startActivity(newIntent)
                                                context.finish()
                                            } else {
                                                context.startActivity(newIntent)
                                            }
                                        }
                                    }

                                    override fun onAdShowedFullScreenContent() {
                                        // Clear the reference so the same ad is not shown twice.
                                        mInterstitialAd = null

                                    }

                                    // A show that fails drops the ad and ends like a dismissal.
                                    override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {
                                        mInterstitialAd = null
                                        onAdDismissedFullScreenContent()
                                    }
                                }
                        } else {

                            // With no AdMob ad for "A", navigation runs immediately without any
                            // wait.
                            AdsConfig.isIntersIsShowing = false
                            loadingAd.visibility = View.GONE
                            Log.d("ConfigType", "mInterstitialAd Null  $config")
                            if (eventName == "empty") {
                                if (finish) {
                                    context.finish()
                                }
                            } else {
                                if (finish) {
                                    context.startActivity(newIntent)
                                    context.finish()
                                } else {
                                    context.startActivity(newIntent)

                                }
                            }
                        }
                    } catch (npe: NullPointerException) {
                        AdsConfig.isIntersIsShowing = false
                        loadingAd.visibility = View.GONE
                        if (eventName == "empty") {
                            if (finish) {
                                context.finish()
                            }
                        } else {

                            context.startActivity(newIntent)
                        }
                    }
                }
                "F" -> {

                    Log.d("ConfigType", "Recive  $config")
                    // On the Facebook path, ready means loaded and not invalidated. A held AdMob
                    // ad is ignored in this branch.
                    if (interstitialAd_fb != null) {
                        if (interstitialAd_fb!!.isAdLoaded && !interstitialAd_fb!!.isAdInvalidated) {

                            interstitialAd_fb!!.show()
                            if (interstitialAd_fb != null) {

                                try {
                                    // Filled right after show(), as in loadInterstitialAdShow but
                                    // without a Handler post.
                                    tempIntent = newIntent
                                    tempContext = context
                                    tempEvent = eventName
                                    tempisFinish = finish
                                    temploadingAd = loadingAd

                                } catch (e: Exception) {
                                    e.printStackTrace()

                                }

                            }
                        } else {
                            // Not ready: the overlay is hidden and navigation runs now.
                            AdsConfig.isIntersIsShowing = false

                            loadingAd.visibility = View.GONE
                            if (eventName == "empty") {
                                if (finish) {
                                    context.finish()
                                }
                            } else {
                                if (finish) {
                                    context.startActivity(newIntent)
                                    context.finish()
                                } else {
                                    context.startActivity(newIntent)

                                }
                            }
                        }
                    } else {
                        AdsConfig.isIntersIsShowing = false
                        loadingAd.visibility = View.GONE
                        if (eventName == "empty") {
                            if (finish) {
                                context.finish()
                            }
                        } else {
                            if (finish) {
                                context.startActivity(newIntent)
                                context.finish()
                            } else {
                                context.startActivity(newIntent)

                            }
                        }

                    }
                }
                "FA" -> {
                    Log.d("ConfigType", "Recive  $config")
                    // Facebook is preferred. A held AdMob ad is shown only if the Facebook ad is
                    // missing, unloaded or invalidated.
                    if (interstitialAd_fb != null) {
                        if (interstitialAd_fb!!.isAdLoaded && !interstitialAd_fb!!.isAdInvalidated) {
                            interstitialAd_fb!!.show()
                            if (interstitialAd_fb != null) {

                                try {
                                    tempIntent = newIntent
                                    tempContext = context
                                    tempEvent = eventName
                                    tempisFinish = finish
                                    temploadingAd = loadingAd

                                } catch (e: Exception) {
                                    e.printStackTrace()

                                }

                            }
                        } else {
                            // The Facebook ad is not ready, so the AdMob fallback is tried. This
                            // covers an AdMob ad loaded by the Facebook listener's onError.
                            if (mInterstitialAd != null) {

                                mInterstitialAd?.show(context)

                                mInterstitialAd?.fullScreenContentCallback =
                                    object : FullScreenContentCallback() {
                                        override fun onAdDismissedFullScreenContent() {
                                            loadingAd.visibility = View.GONE
                                            AdsConfig.isIntersIsShowing = false

                                            if (eventName == "empty") {
                                                if (finish) {
                                                    context.finish()
                                                }
                                            } else {
                                                if (finish) {
                                                    context.startActivity(newIntent)
                                                    context.finish()
                                                } else {
                                                    context.startActivity(newIntent)
                                                }
                                            }
                                        }

                                        override fun onAdShowedFullScreenContent() {
                                            // Clear the reference so the same ad is not shown twice.
                                            mInterstitialAd = null

                                        }

                                        // A show that fails drops the ad and ends like a dismissal.
                                        override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {
                                            mInterstitialAd = null
                                            onAdDismissedFullScreenContent()
                                        }
                                    }
                            } else {
                                // Neither network is ready, so navigation runs immediately.
                                loadingAd.visibility = View.GONE
                                if (eventName == "empty") {
                                    AdsConfig.isIntersIsShowing = false
                                    if (finish) {
                                        context.finish()
                                    }
                                } else {
                                    AdsConfig.isIntersIsShowing = false
                                    if (finish) {
                                        context.startActivity(newIntent)
                                        context.finish()
                                    } else {
                                        context.startActivity(newIntent)

                                    }
                                }
                            }
                        }
                    } else {
                        // The Facebook instance was never created, so only a held AdMob ad can be
                        // shown.
                        if (mInterstitialAd != null) {

                            mInterstitialAd?.show(context)

                            mInterstitialAd?.fullScreenContentCallback =
                                object : FullScreenContentCallback() {
                                    override fun onAdDismissedFullScreenContent() {
                                        loadingAd.visibility = View.GONE
                                        AdsConfig.isIntersIsShowing = false

                                        if (eventName == "empty") {
                                            if (finish) {
                                                context.finish()
                                            }
                                        } else {
                                            if (finish) {
                                                context.startActivity(newIntent)
                                                context.finish()
                                            } else {
                                                context.startActivity(newIntent)
                                            }
                                        }
                                    }

                                    override fun onAdShowedFullScreenContent() {
                                        // Clear the reference so the same ad is not shown twice.
                                        mInterstitialAd = null

                                    }

                                    // A show that fails drops the ad and ends like a dismissal.
                                    override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {
                                        mInterstitialAd = null
                                        onAdDismissedFullScreenContent()
                                    }
                                }
                        } else {
                            AdsConfig.isIntersIsShowing = false
                            loadingAd.visibility = View.GONE
                            if (eventName == "empty") {
                                if (finish) {
                                    context.finish()
                                }
                            } else {
                                if (finish) {
                                    context.startActivity(newIntent)
                                    context.finish()
                                } else {
                                    context.startActivity(newIntent)

                                }
                            }
                        }
                    }
                }
                "AF" -> {

                    // AdMob is preferred here, the reverse of "FA". A ready Facebook ad is used
                    // only when no AdMob ad is held.
                    if (mInterstitialAd != null) {

                        mInterstitialAd?.show(context)

                        mInterstitialAd?.fullScreenContentCallback =
                            object : FullScreenContentCallback() {
                                override fun onAdDismissedFullScreenContent() {
                                    loadingAd.visibility = View.GONE
                                    AdsConfig.isIntersIsShowing = false

                                    if (eventName == "empty") {
                                        if (finish) {
                                            context.finish()
                                        }
                                    } else {
                                        if (finish) {
                                            context.startActivity(newIntent)
                                            context.finish()
                                        } else {
                                            context.startActivity(newIntent)
                                        }
                                    }
                                }

                                override fun onAdShowedFullScreenContent() {
                                    // Clear the reference so the same ad is not shown twice.
                                    mInterstitialAd = null

                                }

                                // A show that fails drops the ad and ends like a dismissal.
                                override fun onAdFailedToShowFullScreenContent(adError: com.google.android.gms.ads.AdError) {
                                    mInterstitialAd = null
                                    onAdDismissedFullScreenContent()
                                }
                            }
                    } else if (interstitialAd_fb != null) {
                        // This is the same readiness test as the "F" branch.
                        if (interstitialAd_fb!!.isAdLoaded && !interstitialAd_fb!!.isAdInvalidated) {
                            interstitialAd_fb!!.show()
                            if (interstitialAd_fb != null) {

                                try {
                                    tempIntent = newIntent
                                    tempContext = context
                                    tempEvent = eventName
                                    tempisFinish = finish
                                    temploadingAd = loadingAd

                                } catch (e: Exception) {
                                    e.printStackTrace()

                                }

                            }
                        } else {


                            // The Facebook instance exists but is not ready, and no AdMob ad is
                            // held, so navigation runs now.
                            loadingAd.visibility = View.GONE
                            if (eventName == "empty") {
                                AdsConfig.isIntersIsShowing = false
                                if (finish) {
                                    context.finish()
                                }
                            } else {
                                AdsConfig.isIntersIsShowing = false
                                if (finish) {
                                    context.startActivity(newIntent)
                                    context.finish()
                                } else {
                                    context.startActivity(newIntent)

                                }
                            }
                        }
                    } else {
                        // No ad of either kind exists, so navigation runs now.
                        loadingAd.visibility = View.GONE
                        if (eventName == "empty") {
                            AdsConfig.isIntersIsShowing = false
                            if (finish) {
                                context.finish()
                            }
                        } else {
                            AdsConfig.isIntersIsShowing = false
                            if (finish) {
                                context.startActivity(newIntent)
                                context.finish()
                            } else {
                                context.startActivity(newIntent)

                            }
                        }

                    }
                }

                "NO" -> {
                    // "NO" never shows a cached ad, even when one is held. Cached ads stay for a
                    // later call with another config.
                    AdsConfig.isIntersIsShowing = false
                    loadingAd.visibility = View.GONE
                    Log.d("ConfigType", "Recive  $config")
                    if (eventName == "empty") {
                        if (finish) {
                            context.finish()
                        }
                    } else {
                        if (finish) {
                            context.startActivity(newIntent)
                            context.finish()
                        } else {
                            context.startActivity(newIntent)

                        }
                    }
                }
                else -> {
                    // Any other config value also navigates without an ad, including null, since
                    // config is nullable here and a null matches this branch.
                    AdsConfig.isIntersIsShowing = false
                    loadingAd.visibility = View.GONE
                    if (eventName == "empty") {
                        if (finish) {
                            context.finish()
                        }
                    } else {
                        if (finish) {
                            context.startActivity(newIntent)
                            context.finish()
                        } else {
                            context.startActivity(newIntent)

                        }
                    }
                }
            }
        }


        /**
         * Reports a connection when the mobile network, or else Wi-Fi, is in the CONNECTED state.
         * Other network types are not checked, so the result is false when only they are
         * connected. Any exception from the system service lookup or the queries makes it return
         * false.
         */
        fun hasInternetConnection(context: Context): Boolean {
            try {
                val connectivityManager =
                    context.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                var mobileInfo: NetworkInfo? = null
                var wifiInfo: NetworkInfo? = null
                var connected = false
                // Mobile is checked first. Wi-Fi is queried only when mobile is absent or not
                // connected.
                mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                if (mobileInfo != null && mobileInfo.state == NetworkInfo.State.CONNECTED) {
                    connected = true
                } else {
                    wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    if (wifiInfo != null && wifiInfo.state == NetworkInfo.State.CONNECTED) {
                        connected = true
                    }
                }
                return connected
            } catch (e: Exception) {
                e.printStackTrace()
                return false
            }
        }


        /**
         * Runs the navigation stored in the temp fields once a Facebook ad is dismissed. It hides
         * the stored overlay, clears the showing flag, then finishes tempContext, starts
         * tempIntent, or both, by the same eventName rule as the other paths. It is called from
         * the listener built in loadinterstitialadFb.
         */
        fun intentOnConditons() {

            try {
                if (tempEvent == "empty") {

                    if (temploadingAd != null) {
                        temploadingAd!!.visibility = View.GONE
                    }
                    AdsConfig.isIntersIsShowing = false
                    // tempisFinish and tempContext are read with !!. If an earlier run has already
                    // cleared tempContext, the resulting NullPointerException is caught below and
                    // no navigation happens.
                    if (tempisFinish!!) {
                        tempContext!!.finish()
                    }
                } else {

                    if (temploadingAd != null) {
                        temploadingAd!!.visibility = View.GONE
                    }
                    AdsConfig.isIntersIsShowing = false
                    if (tempisFinish!!) {
                        tempContext!!.startActivity(tempIntent)
                        tempContext!!.finish()
                    } else {
                        tempContext!!.startActivity(tempIntent)

                    }
                }
            } catch (npe: NullPointerException) {
                // Only NullPointerException is caught. The finally block runs either way.
                npe.printStackTrace()
            } finally {
                // The screen and overlay are let go once their navigation has run.
                tempContext = null
                // tempIntent, tempEvent and tempisFinish keep their values until the next Facebook
                // show overwrites them.
                temploadingAd = null
            }

        }
        /**
         * Advances the shared count without ever passing 2. Example: 0 becomes 1, 1 becomes 2, and
         * 2 stays 2, so the next counted loadInterstitialAd or loadInterstitialAdShow call reaches
         * the request branch and resets the count to 0.
         */
        fun triggerCounter() {
            if (AdsConfig.interstitail_counter!! < 2) {
                AdsConfig.interstitail_counter = AdsConfig.interstitail_counter!! + 1
            }
        }

    }


}
