/*
 * Loads ad settings from Firebase Remote Config into the static fields of AdsConfig, then works
 * out from the device's country whether ads are restricted and stores that flag through TinyDB.
 * The single entry point sets the fetch settings and defaults, starts an asynchronous fetch, and
 * reads the three strings straight away, so it sees the values already active (defaults or an
 * earlier fetch), which may not be this call's results. Each JSON array is walked element by
 * element into the same fields. The caller's listener fires at the end of the method,
 * synchronously, and getUserCountry supplies the country code used for the restriction check.
 */
package com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava

import android.content.Context
import android.telephony.TelephonyManager
import android.util.Log

import com.alrozo.cryptocurrency.converter.crypto.calculator.R
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings

import java.util.Locale

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class ConfigUpdaterIds {


    companion object {
        fun methodCallConfigratiopn(mContext: Context, configlistner: ListnerConfigCallBack) {

            FirebaseApp.initializeApp(mContext)

            val tinyDB = TinyDB(mContext)


            // A11 Initializing firebase remote config & getting Values....
            val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            // A 30-second minimum fetch interval lets Remote Config refetch on almost every launch
            // instead of serving cached values.
            val configSettings = FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(30)
                    .build()
            mFirebaseRemoteConfig.setConfigSettingsAsync(configSettings)
            mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
            // fetchAndActivate is asynchronous and is not awaited, so the getString calls below
            // read whatever is active now; on a first launch that is the remote_config_defaults
            // XML.
            mFirebaseRemoteConfig.fetchAndActivate()

            FirebaseMessaging.getInstance().subscribeToTopic(mContext.packageName)

            AdsConfig.configrations = mFirebaseRemoteConfig.getString("configrations_million")
            AdsConfig.countries = mFirebaseRemoteConfig.getString("countries_restrict")
            AdsConfig.ads_ids = mFirebaseRemoteConfig.getString("ads_ids_millions")

            Log.d("remote_test", "config: " + AdsConfig.configrations)
            Log.d("remote_test", "Ads IDS: " + AdsConfig.ads_ids)

            Log.d("remote_test", "config: " + AdsConfig.configrations)
            Log.d("remote_test", "Ads IDS: " + AdsConfig.ads_ids)


            // L1  Getting Configration from firebase....On App Open Reseive Config ..
            if (AdsConfig.configrations != null) {
                try {
                    // Expects a JSON array of objects. Each element overwrites the same AdsConfig
                    // fields, so with several elements the last fully read one wins. A missing key
                    // throws JSONException, which ends the loop but keeps every field already
                    // assigned.
                    val jsonArray = JSONArray(AdsConfig.configrations)
                    if (jsonArray.length() > 0) {
                        for (i in 0 until jsonArray.length()) {
                            try {
                                val jsonObject = jsonArray.getJSONObject(i)
                                AdsConfig.open_app_config = jsonObject.getString("open_app_config")
                                AdsConfig.splash_int_config = jsonObject.getString("splash_int_config")
                                AdsConfig.selectCountry_int_config = jsonObject.getString("selectCountry_int_config")
                                AdsConfig.privacy_int_config = jsonObject.getString("privacy_int_config")
                                AdsConfig.Buy_Ads_int_config = jsonObject.getString("Buy_Ads_int_config")

                                Log.d("remote_test", "last config: " + AdsConfig.Buy_Ads_int_config)

                            } catch (e: JSONException) {
                                Log.d("remote_test", "Exception config")

                                e.printStackTrace()
                                break
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Reached when the string is not a JSON array at all; the AdsConfig fields
                    // keep their previous values.
                    Log.d("remote_test", "Exception config")

                    e.printStackTrace()
                }
            }
            if (AdsConfig.ads_ids != null) {
                // L2 Getting Ads Ids from firebase...On App Open Receive Ids ..
                try {
                    // Same layout as the config array. fma_openAp_id read here is the unit id that
                    // AppOpenManager.fetchAd passes to AppOpenAd.load.
                    val jsonArray = JSONArray(AdsConfig.ads_ids)
                    if (jsonArray.length() > 0) {
                        for (i in 0 until jsonArray.length()) {
                            try {
                                val jsonObject = jsonArray.getJSONObject(i)
                                AdsConfig.fma_splash_int = jsonObject.getString("fma_splash_int")
                                AdsConfig.fma_selectCountry_int = jsonObject.getString("fma_selectCountry_int")
                                AdsConfig.fma_privacy_int = jsonObject.getString("fma_privacy_int")
                                AdsConfig.fma_Buy_Ads_int = jsonObject.getString("fma_Buy_Ads_int")
                                AdsConfig.fma_openAp_id = jsonObject.getString("fma_openAp_id")

                                AdsConfig.fma_splash_int_fb = jsonObject.getString("fma_splash_int_fb")
                                AdsConfig.fma_selectCountry_int_fb = jsonObject.getString("fma_selectCountry_int_fb")
                                AdsConfig.fma_privacy_int_fb = jsonObject.getString("fma_privacy_int_fb")
                                AdsConfig.fma_Buy_Ads_int_fb = jsonObject.getString("fma_Buy_Ads_int_fb")

                                Log.d("remote_test", "last id: " + AdsConfig.fma_Buy_Ads_int_fb)

                            } catch (e: JSONException) {
                                Log.d("remote_test", "Exception ids")
                                e.printStackTrace()
                                break
                            }
                        }
                    }
                } catch (e: Exception) {
                    Log.d("remote_test", "Exception ids")

                    e.printStackTrace()
                }
            }


//             L3  Getting country & check restricion from firebase....On App Open
            if (AdsConfig.countries.contains(" ")) {
                AdsConfig.countries = AdsConfig.countries.replace(" ", "")
            }
            // An empty string still splits into one empty element, so separated.size is at least 1
            // and the size check below always passes.
            val separated = AdsConfig.countries.split(",").toTypedArray()
            val countryCode = getUserCountry(mContext)
            if (countryCode != null && countryCode !== "") {
                if (separated.size > 0) {
                    // count is the 1-based position of i and marks when the last element is
                    // reached.
                    var count = 1

                    for (i in separated) {
                        // Matching ignores case. A match writes false under countryRestrict and
                        // stops. Otherwise only the last element writes, giving true when nothing
                        // matched. Example: with countries "us,gb" and device "gb", the first
                        // element neither matches nor is last, and the second matches and writes
                        // false. With device "fr", the last element fails its inner check and
                        // writes true. With no country code, nothing is written and the stored
                        // value stays.
                        if (i.lowercase(Locale.getDefault()) == countryCode.lowercase(Locale.getDefault())) {
                            Log.d("TestADRestrict", "Restrict")
                            tinyDB.putBoolean(AdsConfig.countryRestrict, false)
                            break
                        } else if (count == separated.size) {
                            if (i.lowercase(Locale.getDefault()) == countryCode.lowercase(Locale.getDefault())) {
                                Log.d("TestADRestrict", "Restrict")
                                tinyDB.putBoolean(AdsConfig.countryRestrict, false)

                            } else {
                                Log.d("TestADRestrict", "not Restrict")
                                tinyDB.putBoolean(AdsConfig.countryRestrict, true)
                            }
                        }
                        count++
                    }
                }
            }
            // This second fetchAndActivate is not awaited either before the listener is called.
            mFirebaseRemoteConfig.fetchAndActivate()
            // Called on every path through the method, with the fixed string "done", because all
            // parse errors are caught above.
            configlistner.onCompleteConfigration("done")

        }

        /**
         * Returns the SIM's two-letter ISO code in lowercase. It falls back to the network code
         * only on non-CDMA phones. It returns null when neither code has two letters or when a
         * TelephonyManager call throws.
         */
        fun getUserCountry(context: Context): String? {
            try {
                val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                val simCountry: String? = tm.getSimCountryIso()
                if (simCountry != null && simCountry.length == 2) { // SIM country code is available
                    return simCountry.lowercase(Locale.US)
                } else if (tm.getPhoneType() != TelephonyManager.PHONE_TYPE_CDMA) { // not a CDMA phone
                    val networkCountry = tm.networkCountryIso
                    if (networkCountry != null && networkCountry.length == 2) { // network country code is available
                        return networkCountry.lowercase(Locale.US)
                    }
                }
            } catch (e: Exception) {
            }

            return null
        }

    }




}
