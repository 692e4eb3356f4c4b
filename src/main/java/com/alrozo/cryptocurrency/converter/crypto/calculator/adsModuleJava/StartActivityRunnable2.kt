/*
 * Captures an Activity, Intent, config, event name, finish flag and loading view. run() passes
 * them unchanged to Interstitail_AdsConst.startActivityMadiationwithLoadAD, making that call
 * deferrable as a Runnable.
 */
package com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava

import android.app.Activity
import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout

internal class StartActivityRunnable2(
    private val context: Activity,
    private val intent: Intent,
    private val config: String,
    private val eventName: String,
    private val isFinish: Boolean,
    private val loadingAd: ConstraintLayout
) : Runnable {
    override fun run() {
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
