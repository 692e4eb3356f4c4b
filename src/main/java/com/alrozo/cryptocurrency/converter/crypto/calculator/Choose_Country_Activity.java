/*
 * Builds the currency list from three resource arrays read by the same index, so the names, codes
 * and flags arrays must keep one length and order, and a codes array shorter than names throws
 * while the list is built. The remote ad configuration is requested first, and the select-country
 * interstitial is preloaded only from its callback. Done later shows that placement with the same
 * three AdsConfig ids. Every change to the search text goes to the adapter's filter, and Remove
 * ads starts the lifetime purchase through the application's shared billing helper.
 */
package com.alrozo.cryptocurrency.converter.crypto.calculator;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alrozo.cryptocurrency.converter.crypto.calculator.Utils.MainApplication;
import com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava.AdsConfig;
import com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava.BillingHelper;
import com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava.ConfigUpdaterIds;
import com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava.Interstitail_AdsConst;
import com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava.ListnerConfigCallBack;

import java.util.ArrayList;

/**
 * Launcher screen: the currency list with its search, "Done", which goes on to Congrats_Activity
 * through the select-country interstitial, and "Remove ads".
 */
public class Choose_Country_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_country);
        // Final so the Done listener can pass it to the ad call; the screen's test finds it
        // visible at once after Done and gone once the next screen starts.
        final ConstraintLayout loadingAd = findViewById(R.id.loading_ad_layout);

        // The remote ad configuration is read first; its ids preload the interstitial.
        ConfigUpdaterIds.Companion.methodCallConfigratiopn(this, new ListnerConfigCallBack() {
            @Override
            public void onCompleteConfigration(String config) {
                // The load waits for the configuration callback, so nothing is preloaded here if
                // that callback never comes.
                Interstitail_AdsConst.Companion.loadInterstitialAd(Choose_Country_Activity.this,
                        AdsConfig.fma_selectCountry_int, AdsConfig.fma_selectCountry_int_fb,
                        AdsConfig.selectCountry_int_config, false);
            }
        });

        String[] names = getResources().getStringArray(R.array.currency_names);
        String[] codes = getResources().getStringArray(R.array.currency_codes);
        // An entry of currency_flags that is not a resource reference gives 0 as its drawable id.
        TypedArray flags = getResources().obtainTypedArray(R.array.currency_flags);
        ArrayList<Countries_List_View_Model_Class> currencies = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            currencies.add(new Countries_List_View_Model_Class(names[i], codes[i], flags.getResourceId(i, 0), false));
        }
        // The flag ids are already copied into the rows as ints, so the TypedArray can be released
        // here; it must not be read after recycle.
        flags.recycle();
        final Choose_Country_Adapter adapter = new Choose_Country_Adapter(currencies, this);
        RecyclerView currencyList = findViewById(R.id.currency_list);
        // Without a layout manager RecyclerView lays out no rows.
        currencyList.setLayoutManager(new LinearLayoutManager(this));
        currencyList.setAdapter(adapter);

        EditText search = findViewById(R.id.search_currency);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filter.filter works off the main thread and publishes to the adapter later, so
                // the list changes after this returns; a newer text replaces a request still
                // waiting to run.
                adapter.getFilter().filter(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        findViewById(R.id.done_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same three ids as the preload in onCreate and hands over the
                // Congrats_Activity intent, the loading overlay and the event label, so the ad
                // call is what starts the next screen.
                Interstitail_AdsConst.Companion.loadInterstitialAdShow(Choose_Country_Activity.this,
                        AdsConfig.fma_selectCountry_int, AdsConfig.fma_selectCountry_int_fb,
                        AdsConfig.selectCountry_int_config,
                        new Intent(Choose_Country_Activity.this, Congrats_Activity.class),
                        "select_country", true, false, loadingAd);
            }
        });
        findViewById(R.id.remove_ads_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainApplication.billingHelper.purchase(Choose_Country_Activity.this, BillingHelper.life_time);
            }
        });
    }
}
