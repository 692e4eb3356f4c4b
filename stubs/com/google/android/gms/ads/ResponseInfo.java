// Stand-in for Google Mobile Ads: every stand-in ad is served by AdMob itself, with no mediation.
package com.google.android.gms.ads;

public class ResponseInfo {
    public String getMediationAdapterClassName() {
        return "com.google.ads.mediation.admob.AdMobAdapter";
    }
}
