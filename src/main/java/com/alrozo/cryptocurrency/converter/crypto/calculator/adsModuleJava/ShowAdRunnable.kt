/*
 * Wraps one call to Interstitail_AdsConst.startActivityMadiation as a Runnable, so the ad display
 * and the start of newIntent can be posted or delayed. run passes every constructor value through
 * unchanged, and config may be null.
 */
package com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava

import android.app.Activity
import android.content.Intent
import android.util.Log

import androidx.constraintlayout.widget.ConstraintLayout

class ShowAdRunnable(
    private val context: Activity,
    private val newIntent: Intent,
    private val config: String?,
    private val eventName: String,
    private val finish: Boolean,
    private val loadingAd: ConstraintLayout
) : Runnable {
    override fun run() {
        Log.d("InterstitialsAds", "Enter Show Ad function called")
        Interstitail_AdsConst.startActivityMadiation(
            context,
            newIntent,
            config,
            eventName,
            finish,
            loadingAd
        )

    }
}
