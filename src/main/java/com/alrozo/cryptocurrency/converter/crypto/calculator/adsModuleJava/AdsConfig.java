/*
 * Holds global ad settings as public static, non-final fields, so any class can read or reassign
 * them at runtime. These are counters and showing-state flags, configuration strings, and the
 * AdMob and Facebook ad unit ID strings for each screen.
 */
package com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava;

public class AdsConfig {
    public static Integer open_AdShowTime=1;
    public static Integer interstitail_counter =0;
    public static Boolean isSplash_running = false;
    public static Boolean isOuterIntent = false;
    public static Boolean isIntersIsShowing = false;



    public static String Updatecounter="updateCounter";
    public static String open_app_config = "Yes";
    public static String splash_int_config="A";
    public static String selectCountry_int_config="A";
    public static String privacy_int_config="A";
    public static String Buy_Ads_int_config="A";
    /**
     * A storage key, not a setting: MainApplication reads the TinyDB boolean saved under this
     * name.
     */
    public static String countryRestrict="country_restrict";
    public static String countries="";
    public static String configrations="";
    public static String ads_ids="";


    public static String fma_splash_int="YOUR_ADMOB_SPLASH_INTERSTITIAL_ID";
    public static String fma_selectCountry_int="YOUR_ADMOB_SELECT_COUNTRY_INTERSTITIAL_ID";
    public static String fma_privacy_int="YOUR_ADMOB_PRIVACY_INTERSTITIAL_ID";
    /**
     * Holds the same string as fma_privacy_int.
     */
    public static String fma_Buy_Ads_int="YOUR_ADMOB_PRIVACY_INTERSTITIAL_ID";
    public static String fma_openAp_id="YOUR_ADMOB_APP_OPEN_ID";

    public static String fma_splash_int_fb="YOUR_FB_SPLASH_INTERSTITIAL_ID";
    public static String fma_selectCountry_int_fb="YOUR_FB_SELECT_COUNTRY_INTERSTITIAL_ID";
    public static String fma_privacy_int_fb="YOUR_FB_PRIVACY_INTERSTITIAL_ID";
    public static String fma_Buy_Ads_int_fb="YOUR_FB_BUY_ADS_INTERSTITIAL_ID";

}
