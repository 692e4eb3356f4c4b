/*
 * Application entry point that runs the app's global setup in onCreate and exposes the application
 * context statically through getContext. Setup order matters: the context must be stored before
 * DataProvider.getInstance runs, because that singleton reads getContext when it is first built.
 * It also records the first launch time once, starts the networking, ads and billing libraries,
 * and sets shouldShowInThisCountry from a stored flag.
 */
package com.alrozo.cryptocurrency.converter.crypto.calculator.Utils;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.androidnetworking.AndroidNetworking;
import com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava.AdsConfig;
import com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava.AppOpenManager;
import com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava.BillingHelper;
import com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava.TinyDB;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.firebase.FirebaseApp;

import java.util.Calendar;

public class MainApplication extends Application {



    public static BillingHelper billingHelper;
    public static Context context;
    private static AppOpenManager appOpenManager;
    /**
     * Set at the end of onCreate from the TinyDB value under AdsConfig.countryRestrict; null until
     * then.
     */
    public static Boolean shouldShowInThisCountry;

    @Override
    public void onCreate() {
        super.onCreate();
        // Each of the five typeface names gets the same font asset.
        FontsOverride.setDefaultFont(this, "DEFAULT", "fonts/light_g.ttf");
        FontsOverride.setDefaultFont(this, "MONOSPACE", "fonts/light_g.ttf");
        FontsOverride.setDefaultFont(this, "SERIF", "fonts/light_g.ttf");
        FontsOverride.setDefaultFont(this, "SANS_SERIF", "fonts/light_g.ttf");
        FontsOverride.setDefaultFont(this, "sans", "fonts/light_g.ttf");

        FirebaseApp.initializeApp(this);
        save_first_launch();
        // Must come before DataProvider.getInstance() on the next line, which builds that
        // singleton from this static context.
        context = getApplicationContext();
        DataProvider.getInstance();
        AndroidNetworking.initialize(getApplicationContext());
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Constructing BillingHelper starts the billing connection and, once that succeeds, the
        // check of owned purchases.
        billingHelper = new BillingHelper(this);
        appOpenManager = new AppOpenManager(this);
        TinyDB tinyDB = new TinyDB(this);
        if (tinyDB.getBooleandefaultTrue(AdsConfig.countryRestrict)){
            shouldShowInThisCountry = true;
        }else {
            shouldShowInThisCountry = false;
        }

    }

    public void save_first_launch() {
        boolean specifiedkeyExists;
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        specifiedkeyExists = prefs.contains("first_launch");

        // Only the first run stores a time; later launches keep it.
        if (specifiedkeyExists != true) {
            prefs.edit().putLong("first_launch", Calendar.getInstance().getTimeInMillis()).apply();
        }


    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

    }


    /**
     * Returns null until onCreate has reached the assignment.
     */
    public static Context getContext() {
        return context;
    }
}
