/*
 * Lazily built singleton that gathers device and session helpers for ad logic: a connectivity
 * check, a network country lookup, SharedPreferences timestamps and Firebase Analytics events. The
 * connectivity result is taken once, when the instance is built, and kept in the final
 * connection_lost field. The first-run time is written once by save_millis_to_db and read back by
 * get_millis, both through the "time" key of the "first_time" file. The static show_ad flag and
 * click counter are shared by every caller through toggle_ad_check.
 */
package com.alrozo.cryptocurrency.converter.crypto.calculator.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class DataProvider2 {


    /**
     * Built on the first getInstance call from MainApplication.getContext(), which must be
     * non-null by then.
     */
    private static class SingletonHolder
    {
        public static final DataProvider2 INSTANCE = new DataProvider2(MainApplication.getContext());
    }



    public static DataProvider2 getInstance()
    {
        return SingletonHolder.INSTANCE;
    }
    /**
     * Starts true, so an ad may be shown before toggle_ad_check has ever run.
     */
    public static boolean show_ad = true;
    public static int fb_admob_show_variable_country;
    public static int fb_admob_show_variable;
    public static int native_full;
    public static int native_full_processing;
    public static int native_privacy_policy;
    public static int native_data_shredder;
    public static int native_data_shredder_processing;
    public static int native_free_processing;
    public static int native_free;
    public static int native_setting;
    public static int native_main;
    public static int native_history;
    FirebaseAnalytics mFirebaseAnalytics;

    String countries;
    private HashMap<String, Object> liveAds;
    private String chinaCheck;
    Context mcontext;
    /**
     * Snapshot taken in the constructor and never recomputed, so later network changes are not
     * reflected here.
     */
    public final boolean connection_lost;
    SharedPreferences sharedPreferences;
    Runnable admob;
    Handler handler_admob;
    boolean broadcast = false;
    public boolean group1 = false;
    public boolean fb_enable = false;
    public boolean failed = false;
    public boolean load_request_send = false;
    public boolean read_data_remainig = false;
    static int clicks;
    /**
     * Static and shared across all callers; getGroups hands out this same list, not a copy.
     */
    static ArrayList<String> groups = new ArrayList<>();
    int reload_counter = 0;
    int inter_admob = 0 ;
    int native_admob = 0;
    public boolean buy = false;
    boolean first = false;
    public boolean RestrictedCountry = false;

    FirebaseRemoteConfig mFirebaseRemoteConfig;


    private DataProvider2(Context c){
        this.mcontext = c;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(MainApplication.getContext());
        if (isNetworkOnline()) {
            connection_lost = false;
        }else{
            connection_lost = true;
        }
    }



    /**
     * Checks mobile and then Wi-Fi networks. Any exception, such as a missing permission, reports
     * offline.
     */
    public boolean isNetworkOnline() {

        // Only the mobile and Wi-Fi types are checked, and Wi-Fi is queried only when mobile is
        // not connected.
        boolean status = false;
        try {
            ConnectivityManager cm = (ConnectivityManager) mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED) {
                status = true;
            } else {
                netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                if (netInfo != null && netInfo.getState() == NetworkInfo.State.CONNECTED)
                    status = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return status;


    }


    public String getCountry(){
        TelephonyManager manager = (TelephonyManager)mcontext.getSystemService(Context.TELEPHONY_SERVICE);
        // Read fresh from the telephony service on every call, unlike fetch_country, which caches
        // the first result in preferences.
        chinaCheck = manager.getNetworkCountryIso();
        return chinaCheck;


    }
    public ArrayList<String> getGroups(){
        return groups;
    }

    public void save_Time() {
        // Writes the current time under "ads_load_time" in the "ads" file, and commit() writes
        // synchronously before returning. This local variable shadows the sharedPreferences field.
        SharedPreferences sharedPreferences = mcontext.getSharedPreferences("ads", Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = sharedPreferences.edit();
        long presentTime = Calendar.getInstance().getTimeInMillis();
        mEditor.putLong("ads_load_time", presentTime);
        mEditor.commit();

    }




    public long get_millis() {
        SharedPreferences fire_pref = mcontext.getSharedPreferences("first_time", Context.MODE_PRIVATE);

        long millis =  fire_pref.getLong("time", System.currentTimeMillis());


        return millis;

    }



    public void save_millis_to_db() {

        long finallyTime = System.currentTimeMillis();
        SharedPreferences prefs = mcontext.getSharedPreferences("first_time", Context.MODE_PRIVATE);
        // Guarded by "time_saved", so only the first call stores a time; later calls leave the
        // original value in place.
        if (!prefs.getBoolean("time_saved",false)){
            SharedPreferences.Editor  fire_prefs = prefs.edit();
            fire_prefs.putLong("time", finallyTime);
            fire_prefs.putBoolean("time_saved", true);
            fire_prefs.commit();
        }

    }
    public void log_event(String event_name, String param_name) {

        Bundle bundle = new Bundle();
        bundle.putString(event_name, param_name);
        mFirebaseAnalytics.logEvent(event_name,bundle);


    }
    public static void toggle_ad_check() {
        // Every third call enables ads. Starting from clicks 0, calls one and two set show_ad to
        // false, and call three sets it to true and resets clicks to 0.
        clicks++;
        if (clicks >= 3)
        {
            show_ad = true;
            clicks = 0;
        }
        else
        {
            show_ad = false;
        }
    }











    public String fetch_country(){

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(mcontext);
        String country = null;
        // The first call reads the network country and caches it in default preferences under
        // "country". Later calls return the cached value, even if the network country has changed.
        boolean specifiedkeyExists = prefs.contains("country");
        if (specifiedkeyExists == true){
            Log.e("value","Shared Pref Country Code "+specifiedkeyExists);
            country = prefs.getString("country","");

        }else {
            TelephonyManager manager = (TelephonyManager) mcontext.getSystemService(Context.TELEPHONY_SERVICE);
            String countryCode = manager.getNetworkCountryIso();
            // apply() saves asynchronously; the value is returned right away, whether or not the
            // write has finished.
            prefs.edit().putString("country", countryCode).apply();
            Log.e("code","Country Code Value "+countryCode);
            country = countryCode;
        }
        return country;
    }
}
