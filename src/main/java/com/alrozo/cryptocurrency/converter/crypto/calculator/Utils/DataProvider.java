/*
 * Holds one lazily built instance that reads the stored first-run timestamp and sends Firebase
 * Analytics events. Its public feature flags all start false, and this class never reads them
 * itself.
 */
package com.alrozo.cryptocurrency.converter.crypto.calculator.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class DataProvider {


    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, so
     * MainApplication.getContext() must already be set by then, or a null context is passed to the
     * constructor.
     */
    private static class SingletonHolder
    {
        public static final DataProvider INSTANCE = new DataProvider(MainApplication.getContext());
    }



    public static DataProvider getInstance()
    {
        return SingletonHolder.INSTANCE;
    }
    FirebaseAnalytics mFirebaseAnalytics;
    public String rewardedAds;
    Context mcontext;
    public boolean group1;
    public boolean failed;
    public boolean load_request_send;
    public boolean read_data_remainig;
    public boolean cleaner;
    public boolean booster;
    public boolean saver;
    public boolean junk;
    public boolean cooler;
    public boolean smart_charger;


    String restricted_countries;
    private DataProvider(Context c){
        group1 = false;
        failed = false;
        load_request_send = false;
        read_data_remainig = false;

        cleaner = false;
        booster = false;
        saver = false;
        junk = false;

        cooler = false;
        smart_charger = false;





        this.mcontext = c;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mcontext);


    }



    public long get_millis() {
        SharedPreferences fire_pref = mcontext.getSharedPreferences("first_time", Context.MODE_PRIVATE);

        // Returns the value saved under "time" in the "first_time" file, or the current time when
        // nothing has been saved yet.
        long millis = fire_pref.getLong("time", System.currentTimeMillis());


        return millis;

    }



    public void log_event(String event_name, String param_name) {

        // The parameter key is the event name itself: log_event("open", "home") logs the event
        // "open" with the bundle entry open="home".
        Bundle bundle = new Bundle();
        bundle.putString(event_name, param_name);
        mFirebaseAnalytics.logEvent(event_name,bundle);


    }



}
